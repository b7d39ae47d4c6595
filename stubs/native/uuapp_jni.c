/*
 * Stand-in for the app's native library libuuapp-jni (core.ZNativeCall), which is not in the sources.
 * Each function computes its answer from its arguments and the device: APK files are read through the JDK's
 * java.util.zip, the package list, the running app processes and their killing through the Application handed to z0, other
 * processes from /proc.
 * Strings that the real library hides (z2) are not decoded: only z2(4), the CPU family, is answered; others are null.
 * Built by app/pom.xml with gcc.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>

#define FN(name) Java_com_gardatia_appmaster_core_ZNativeCall_##name

static jobject g_app; /* the Application handed to z0 */

/* The bytes of the APK's AndroidManifest.xml, or NULL when the file is no zip or has none. */
static jbyteArray read_manifest(JNIEnv *env, jstring path) {
    jclass zf = (*env)->FindClass(env, "java/util/zip/ZipFile");
    jobject zip = (*env)->NewObject(env, zf, (*env)->GetMethodID(env, zf, "<init>", "(Ljava/lang/String;)V"), path);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; }
    jbyteArray bytes = NULL;
    jstring name = (*env)->NewStringUTF(env, "AndroidManifest.xml");
    jobject entry = (*env)->CallObjectMethod(env, zip,
            (*env)->GetMethodID(env, zf, "getEntry", "(Ljava/lang/String;)Ljava/util/zip/ZipEntry;"), name);
    if (entry != NULL && !(*env)->ExceptionCheck(env)) {
        jobject in = (*env)->CallObjectMethod(env, zip,
                (*env)->GetMethodID(env, zf, "getInputStream", "(Ljava/util/zip/ZipEntry;)Ljava/io/InputStream;"), entry);
        if (in != NULL && !(*env)->ExceptionCheck(env)) {
            jclass is = (*env)->FindClass(env, "java/io/InputStream");
            bytes = (jbyteArray) (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, is, "readAllBytes", "()[B"));
            (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, is, "close", "()V"));
        }
    }
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); bytes = NULL; }
    (*env)->CallVoidMethod(env, zip, (*env)->GetMethodID(env, zf, "close", "()V"));
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    return bytes;
}

/* Whether the bytes hold the text, as UTF-8 or as UTF-16LE (the two encodings of a binary XML string pool). */
static int holds(JNIEnv *env, jbyteArray bytes, const char *text) {
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    size_t len = strlen(text);
    int found = 0;
    for (jsize i = 0; !found && i < n; i++) {
        size_t k = 0;
        while (k < len && i + (jsize) k < n && b[i + k] == text[k]) k++;
        if (k == len) found = 1;
        k = 0;
        while (k < len && i + (jsize) (2 * k + 1) < n && b[i + 2 * k] == text[k] && b[i + 2 * k + 1] == 0) k++;
        if (k == len) found = 1;
    }
    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
    return found;
}

/* A purged APK: its manifest names AppMaster's wrapper application. */
static int is_purged_apk(JNIEnv *env, jstring path) {
    if (path == NULL) return 0;
    jbyteArray m = read_manifest(env, path);
    return m != NULL && holds(env, m, "com.gardatia.WrapperApplication");
}

static jobject package_manager(JNIEnv *env) {
    if (g_app == NULL) return NULL;
    jclass ctx = (*env)->FindClass(env, "android/content/Context");
    return (*env)->CallObjectMethod(env, g_app,
            (*env)->GetMethodID(env, ctx, "getPackageManager", "()Landroid/content/pm/PackageManager;"));
}

/* Reads the owner uid and the command line of /proc/<pid>; 0 when the process is gone. */
static int proc_info(const char *pid, uid_t *uid, char *cmd, size_t size) {
    char path[64];
    struct stat st;
    snprintf(path, sizeof path, "/proc/%s", pid);
    if (stat(path, &st) != 0) return 0;
    *uid = st.st_uid;
    cmd[0] = 0;
    snprintf(path, sizeof path, "/proc/%s/cmdline", pid);
    FILE *f = fopen(path, "r");
    if (f != NULL) {
        size_t r = fread(cmd, 1, size - 1, f);
        cmd[r] = 0;
        fclose(f);
    }
    return 1;
}

/* Calls back for each process of /proc; returns how many the callback counted. */
typedef int (*proc_fn)(int pid, uid_t uid, const char *cmd, const void *arg);
static int each_proc(proc_fn fn, const void *arg) {
    DIR *d = opendir("/proc");
    if (d == NULL) return 0;
    int count = 0;
    struct dirent *e;
    char cmd[512];
    uid_t uid;
    while ((e = readdir(d)) != NULL) {
        if (e->d_name[0] < '0' || e->d_name[0] > '9') continue;
        if (proc_info(e->d_name, &uid, cmd, sizeof cmd)) count += fn(atoi(e->d_name), uid, cmd, arg);
    }
    closedir(d);
    return count;
}

static int same_cmd(int pid, uid_t uid, const char *cmd, const void *arg) { return strcmp(cmd, (const char *) arg) == 0; }

static jintArray to_array(JNIEnv *env, const int *v, int n) {
    jintArray a = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, a, 0, n, v);
    return a;
}

/* Initialisation: keeps the Application for the package lookups. */
JNIEXPORT jint JNICALL FN(z0)(JNIEnv *env, jclass c, jobject app) {
    if (g_app == NULL && app != NULL) g_app = (*env)->NewGlobalRef(env, app);
    return app != NULL ? 0 : -1;
}

/* A readable APK: a zip holding AndroidManifest.xml. */
JNIEXPORT jboolean JNICALL FN(a1)(JNIEnv *env, jclass c, jstring path) {
    return path != NULL && read_manifest(env, path) != NULL;
}

/* The APK at this path is a purged one. */
JNIEXPORT jboolean JNICALL FN(a2)(JNIEnv *env, jclass c, jstring path) {
    return is_purged_apk(env, path);
}

/* The installed package is a purged one (its APK carries the wrapper). */
JNIEXPORT jboolean JNICALL FN(a3)(JNIEnv *env, jclass c, jstring pkg) {
    jobject pm = package_manager(env);
    if (pm == NULL || pkg == NULL) return JNI_FALSE;
    jclass pmc = (*env)->FindClass(env, "android/content/pm/PackageManager");
    jobject ai = (*env)->CallObjectMethod(env, pm, (*env)->GetMethodID(env, pmc, "getApplicationInfo",
            "(Ljava/lang/String;I)Landroid/content/pm/ApplicationInfo;"), pkg, 0);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return JNI_FALSE; }
    jclass aic = (*env)->FindClass(env, "android/content/pm/ApplicationInfo");
    jstring dir = (jstring) (*env)->GetObjectField(env, ai, (*env)->GetFieldID(env, aic, "sourceDir", "Ljava/lang/String;"));
    return is_purged_apk(env, dir);
}

/* The device's running app processes (ActivityManager.getRunningAppProcesses of the Application given to z0), as
 * pid and uid pairs in v (v[0] = count); under Robolectric these are its activity manager's. */
static void running_apps(JNIEnv *env, int *v, int max) {
    v[0] = 0;
    if (g_app == NULL) return;
    jclass ctx = (*env)->FindClass(env, "android/content/Context");
    jobject am = (*env)->CallObjectMethod(env, g_app, (*env)->GetMethodID(env, ctx, "getSystemService",
            "(Ljava/lang/String;)Ljava/lang/Object;"), (*env)->NewStringUTF(env, "activity"));
    jobject list = am == NULL ? NULL : (*env)->CallObjectMethod(env, am, (*env)->GetMethodID(env,
            (*env)->FindClass(env, "android/app/ActivityManager"), "getRunningAppProcesses", "()Ljava/util/List;"));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return; }
    if (list == NULL) return;
    jclass lc = (*env)->FindClass(env, "java/util/List");
    jclass pc = (*env)->FindClass(env, "android/app/ActivityManager$RunningAppProcessInfo");
    jint n = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, lc, "size", "()I"));
    for (jint i = 0; i < n && v[0] < max; i++) {
        jobject p = (*env)->CallObjectMethod(env, list, (*env)->GetMethodID(env, lc, "get", "(I)Ljava/lang/Object;"), i);
        v[1 + 2 * v[0]] = (*env)->GetIntField(env, p, (*env)->GetFieldID(env, pc, "pid", "I"));
        v[2 + 2 * v[0]] = (*env)->GetIntField(env, p, (*env)->GetFieldID(env, pc, "uid", "I"));
        v[0]++;
    }
}

/* The distinct app uids (10000 and up) that have running processes. */
JNIEXPORT jintArray JNICALL FN(a5)(JNIEnv *env, jclass c, jint type) {
    int *v = calloc(1 + 2 * 2048, sizeof(int)), *u = calloc(2048, sizeof(int)), n = 0;
    running_apps(env, v, 2048);
    for (int i = 0; i < v[0]; i++) {
        int uid = v[2 + 2 * i], seen = uid < 10000;
        for (int k = 0; k < n && !seen; k++) seen = u[k] == uid;
        if (!seen) u[n++] = uid;
    }
    jintArray a = to_array(env, u, n);
    free(v);
    free(u);
    return a;
}

/* The pids of the uid's processes. */
JNIEXPORT jintArray JNICALL FN(a6)(JNIEnv *env, jclass c, jint uid, jint flags) {
    int *v = calloc(1 + 2 * 2048, sizeof(int)), *p = calloc(2048, sizeof(int)), n = 0;
    running_apps(env, v, 2048);
    for (int i = 0; i < v[0]; i++) if (v[2 + 2 * i] == uid) p[n++] = v[1 + 2 * i];
    jintArray a = to_array(env, p, n);
    free(v);
    free(p);
    return a;
}

/* Kills the uid's processes on the device: the activity manager of the Application given to z0 kills each of the
 * uid's packages in the background (under Robolectric, its activity manager; no process of the machine is touched).
 * Returns how many of the uid's processes were running. */
JNIEXPORT jint JNICALL FN(a4)(JNIEnv *env, jclass c, jint uid) {
    jobject pm = package_manager(env);
    if (pm == NULL) return 0;
    jobjectArray pkgs = (jobjectArray) (*env)->CallObjectMethod(env, pm, (*env)->GetMethodID(env,
            (*env)->FindClass(env, "android/content/pm/PackageManager"), "getPackagesForUid", "(I)[Ljava/lang/String;"), uid);
    jobject am = (*env)->CallObjectMethod(env, g_app, (*env)->GetMethodID(env, (*env)->FindClass(env,
            "android/content/Context"), "getSystemService", "(Ljava/lang/String;)Ljava/lang/Object;"),
            (*env)->NewStringUTF(env, "activity"));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return 0; }
    int *v = calloc(1 + 2 * 2048, sizeof(int)), n = 0;
    running_apps(env, v, 2048);
    for (int i = 0; i < v[0]; i++) n += v[2 + 2 * i] == uid;
    free(v);
    jmethodID kill = (*env)->GetMethodID(env, (*env)->FindClass(env, "android/app/ActivityManager"),
            "killBackgroundProcesses", "(Ljava/lang/String;)V");
    for (jsize i = 0; pkgs != NULL && am != NULL && i < (*env)->GetArrayLength(env, pkgs); i++) {
        (*env)->CallVoidMethod(env, am, kill, (*env)->GetObjectArrayElement(env, pkgs, i));
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); break; }
    }
    return n;
}

/* The uid belongs to an installed package (looked up in the package list). */
JNIEXPORT jboolean JNICALL FN(z1)(JNIEnv *env, jclass c, jint uid, jint mode) {
    jobject pm = package_manager(env);
    if (pm == NULL) return JNI_FALSE;
    jclass pmc = (*env)->FindClass(env, "android/content/pm/PackageManager");
    jobject pkgs = (*env)->CallObjectMethod(env, pm,
            (*env)->GetMethodID(env, pmc, "getPackagesForUid", "(I)[Ljava/lang/String;"), uid);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return JNI_FALSE; }
    return pkgs != NULL && (*env)->GetArrayLength(env, (jarray) pkgs) > 0;
}

/* Hidden strings are not decoded; 4 is the CPU family of the device (Build.SUPPORTED_ABIS[0]) as AppState.isArmDevice
 * reads it: "arm64" or "arm" for Arm ABIs, otherwise the ABI itself. */
JNIEXPORT jstring JNICALL FN(z2)(JNIEnv *env, jclass c, jint n) {
    if (n != 4) return NULL;
    jclass build = (*env)->FindClass(env, "android/os/Build");
    jobjectArray abis = (jobjectArray) (*env)->GetStaticObjectField(env, build,
            (*env)->GetStaticFieldID(env, build, "SUPPORTED_ABIS", "[Ljava/lang/String;"));
    if (abis == NULL || (*env)->GetArrayLength(env, abis) == 0) return NULL;
    jstring abi = (jstring) (*env)->GetObjectArrayElement(env, abis, 0);
    const char *s = (*env)->GetStringUTFChars(env, abi, NULL);
    jstring r = strncmp(s, "arm64", 5) == 0 ? (*env)->NewStringUTF(env, "arm64")
            : strncmp(s, "armeabi", 7) == 0 ? (*env)->NewStringUTF(env, "arm") : abi;
    (*env)->ReleaseStringUTFChars(env, abi, s);
    return r;
}

/* How many processes run under this process name. */
JNIEXPORT jint JNICALL FN(z4)(JNIEnv *env, jclass c, jstring name) {
    if (name == NULL) return 0;
    const char *s = (*env)->GetStringUTFChars(env, name, NULL);
    int n = each_proc(same_cmd, s);
    (*env)->ReleaseStringUTFChars(env, name, s);
    return n;
}

/* Copies a file (parent folders made); 0 on success, -1 otherwise. */
JNIEXPORT jint JNICALL FN(z7)(JNIEnv *env, jclass c, jstring src, jstring dst) {
    if (src == NULL || dst == NULL) return -1;
    const char *s = (*env)->GetStringUTFChars(env, src, NULL);
    const char *d = (*env)->GetStringUTFChars(env, dst, NULL);
    int rc = -1;
    char dir[4096];
    snprintf(dir, sizeof dir, "%s", d);
    for (char *p = dir + 1; *p; p++) if (*p == '/') { *p = 0; mkdir(dir, 0755); *p = '/'; }
    FILE *in = fopen(s, "rb");
    FILE *out = in != NULL ? fopen(d, "wb") : NULL;
    if (out != NULL) {
        char buf[65536];
        size_t r;
        rc = 0;
        while ((r = fread(buf, 1, sizeof buf, in)) > 0) if (fwrite(buf, 1, r, out) != r) { rc = -1; break; }
        if (fclose(out) != 0) rc = -1;
    }
    if (in != NULL) fclose(in);
    (*env)->ReleaseStringUTFChars(env, src, s);
    (*env)->ReleaseStringUTFChars(env, dst, d);
    return rc;
}

/* A process of this package runs in the foreground (its oom_score_adj is 0). */
static int fg_proc(int pid, uid_t uid, const char *cmd, const void *arg) {
    if (strcmp(cmd, (const char *) arg) != 0) return 0;
    char path[64];
    int adj = -1;
    snprintf(path, sizeof path, "/proc/%d/oom_score_adj", pid);
    FILE *f = fopen(path, "r");
    if (f != NULL) { if (fscanf(f, "%d", &adj) != 1) adj = -1; fclose(f); }
    return adj == 0;
}
JNIEXPORT jboolean JNICALL FN(z8)(JNIEnv *env, jclass c, jstring pkg) {
    if (pkg == NULL) return JNI_FALSE;
    const char *name = (*env)->GetStringUTFChars(env, pkg, NULL);
    int n = each_proc(fg_proc, name);
    (*env)->ReleaseStringUTFChars(env, pkg, name);
    return n > 0;
}

/* Checks an APK before it is installed: 0 readable APK, 1 no such file, 2 no zip or no manifest. */
JNIEXPORT jint JNICALL FN(z10)(JNIEnv *env, jclass c, jstring path) {
    if (path == NULL) return 1;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    int exists = stat(s, &st) == 0 && S_ISREG(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (!exists) return 1;
    return read_manifest(env, path) != NULL ? 0 : 2;
}

#define ID_FILE "/.appmaster_device_id"

/* The device id that z13 stored under this folder, or null. */
JNIEXPORT jstring JNICALL FN(z12)(JNIEnv *env, jclass c, jstring dir) {
    if (dir == NULL) return NULL;
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    char path[4096], id[128];
    snprintf(path, sizeof path, "%s" ID_FILE, d);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    FILE *f = fopen(path, "r");
    if (f == NULL) return NULL;
    size_t r = fread(id, 1, sizeof id - 1, f);
    fclose(f);
    id[r] = 0;
    return r > 0 ? (*env)->NewStringUTF(env, id) : NULL;
}

/* Stores the device id under this folder; 0 on success. */
JNIEXPORT jint JNICALL FN(z13)(JNIEnv *env, jclass c, jstring dir, jstring id) {
    if (dir == NULL || id == NULL) return -1;
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    const char *v = (*env)->GetStringUTFChars(env, id, NULL);
    char path[4096];
    snprintf(path, sizeof path, "%s" ID_FILE, d);
    FILE *f = fopen(path, "w");
    int rc = f != NULL && fputs(v, f) >= 0 ? 0 : -1;
    if (f != NULL && fclose(f) != 0) rc = -1;
    (*env)->ReleaseStringUTFChars(env, dir, d);
    (*env)->ReleaseStringUTFChars(env, id, v);
    return rc;
}
