package com.gardatia.appmaster;

/**
 * The test JVM's system class loader (surefire's argLine): it answers as the JVM's, but has no android.os.Build.
 * RxJava 1 asks the system class loader for android.os.Build$VERSION to tell Android apart; there it would get
 * the uninstrumented copy of the class path, whose initialisation fails, instead of "not Android".
 * Robolectric's sandbox loads its own, working copy.
 */
public class HostClassLoader extends ClassLoader {
    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
