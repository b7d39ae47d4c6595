// Stand-in part: the JSON reader and writer of the replacement for the app's servers (StubServer), which has no
// dependencies. Objects are LinkedHashMap, arrays ArrayList, numbers Long or Double; the writer takes any Number.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String text;
    private int pos;

    private Json(String text) {
        this.text = text;
    }

    /** Parses a JSON text; malformed text throws IllegalArgumentException. */
    static Object parse(String text) {
        Json json = new Json(text);
        Object value = json.value();
        if (json.skip() < text.length()) throw json.error("trailing text");
        return value;
    }

    /** A JSON object from alternating keys and values. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object value) {
        if (value instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (value instanceof List) {
            String sep = "[";
            for (Object item : (List<?>) value) {
                sb.append(sep);
                write(sb, item);
                sep = ",";
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    private Object value() {
        char c = skip() < text.length() ? text.charAt(pos) : 0;
        if (c == '{' || c == '[') {
            pos++;
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            char end = c == '{' ? '}' : ']';
            boolean first = true;
            while (!take(end)) {
                if (!first && !take(',')) throw error("expected ',' or '" + end + "'");
                first = false;
                if (c == '[') {
                    list.add(value());
                    continue;
                }
                skip();
                String key = string();
                if (!take(':')) throw error("expected ':'");
                map.put(key, value());
            }
            return c == '{' ? map : list;
        }
        if (c == '"') return string();
        for (Object literal : new Object[]{true, false, null}) {
            if (text.startsWith(String.valueOf(literal), pos)) {
                pos += String.valueOf(literal).length();
                return literal;
            }
        }
        int start = pos;
        while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) pos++;
        String number = text.substring(start, pos);
        if (number.isEmpty()) throw error("unexpected character");
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private String string() {
        if (!take('"')) throw error("expected a string");
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '"') return sb.toString();
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            if (e == 'u') {
                sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                pos += 4;
            } else {
                sb.append("\"\\/bfnrt".indexOf(e) >= 0 ? "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(e)) : e);
            }
        }
        throw error("unterminated string");
    }

    /** Skips white space; returns the position. */
    private int skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        return pos;
    }

    private boolean take(char c) {
        if (skip() < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private IllegalArgumentException error(String what) {
        return new IllegalArgumentException("JSON: " + what + " at " + pos);
    }
}
