/*
 * libmediascan: the native side of com.zy.locker.scan.ScanCore.
 * scanAudioFiles walks a folder tree and adds one HashMap per audio file (keys path, name,
 * suffix, parent) and one per folder that holds audio (suffix "Directorys") to the result list.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <stdlib.h>
#include <sys/stat.h>

#define SCAN_TYPE_NONE 0
#define SCAN_TYPE_AUDIO 2

static volatile int current_scan_type = SCAN_TYPE_NONE;
static volatile int cancel_requested = 0;
static volatile int scanned_audio_count = 0;

static const char *AUDIO_SUFFIXES[] = {
    "mp3", "wma", "aac", "m4a", "ogg", "wav", "amr", "flac", "ape", NULL
};

typedef struct {
    JNIEnv *env;
    jobject results;
    jmethodID list_add;
    jclass map_class;
    jmethodID map_init;
    jmethodID map_put;
    jclass string_class;
    jmethodID string_init;
    jstring utf8;
} scan_ctx;

/* Builds a java.lang.String from UTF-8 bytes (file names are not modified UTF-8). */
static jstring new_string(scan_ctx *c, const char *s) {
    JNIEnv *env = c->env;
    jsize len = (jsize) strlen(s);
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    if (bytes == NULL) return NULL;
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) s);
    jstring str = (jstring) (*env)->NewObject(env, c->string_class, c->string_init, bytes, c->utf8);
    (*env)->DeleteLocalRef(env, bytes);
    return str;
}

static void put(scan_ctx *c, jobject map, const char *key, const char *value) {
    JNIEnv *env = c->env;
    jstring k = new_string(c, key);
    jstring v = new_string(c, value);
    jobject old = (*env)->CallObjectMethod(env, map, c->map_put, k, v);
    if (old != NULL) (*env)->DeleteLocalRef(env, old);
    (*env)->DeleteLocalRef(env, k);
    (*env)->DeleteLocalRef(env, v);
}

static void add_row(scan_ctx *c, const char *path, const char *name, const char *suffix,
                    const char *parent) {
    JNIEnv *env = c->env;
    jobject map = (*env)->NewObject(env, c->map_class, c->map_init);
    if (map == NULL) return;
    put(c, map, "path", path);
    put(c, map, "name", name);
    put(c, map, "suffix", suffix);
    put(c, map, "parent", parent);
    (*env)->CallBooleanMethod(env, c->results, c->list_add, map);
    (*env)->DeleteLocalRef(env, map);
}

/* Lower-case audio suffix of name copied into out, or 0 if name is no audio file. */
static int audio_suffix(const char *name, char *out, size_t outlen) {
    const char *dot = strrchr(name, '.');
    if (dot == NULL || dot == name || strlen(dot + 1) >= outlen) return 0;
    size_t i;
    for (i = 0; dot[1 + i]; i++) {
        char ch = dot[1 + i];
        out[i] = (ch >= 'A' && ch <= 'Z') ? (char) (ch - 'A' + 'a') : ch;
    }
    out[i] = 0;
    for (i = 0; AUDIO_SUFFIXES[i]; i++) {
        if (strcmp(out, AUDIO_SUFFIXES[i]) == 0) return 1;
    }
    return 0;
}

/* Walks dir; returns 0 when it cannot be read or the scan was cancelled. */
static int scan_dir(scan_ctx *c, const char *dir, const char *parent) {
    DIR *d = opendir(dir);
    if (d == NULL) return 0;
    int ok = 1, has_audio = 0;
    struct dirent *e;
    while ((e = readdir(d)) != NULL) {
        if (cancel_requested) { ok = 0; break; }
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) continue;
        size_t len = strlen(dir) + strlen(e->d_name) + 2;
        char *path = malloc(len);
        if (path == NULL) { ok = 0; break; }
        snprintf(path, len, "%s%s%s", dir, dir[strlen(dir) - 1] == '/' ? "" : "/", e->d_name);
        struct stat st;
        /* lstat: symbolic links are not followed, so no folder is walked twice */
        if (lstat(path, &st) == 0) {
            char suffix[16];
            if (S_ISDIR(st.st_mode)) {
                scan_dir(c, path, dir);
            } else if (S_ISREG(st.st_mode) && audio_suffix(e->d_name, suffix, sizeof suffix)) {
                add_row(c, path, e->d_name, suffix, dir);
                scanned_audio_count++;
                has_audio = 1;
            }
        }
        free(path);
        if ((*c->env)->ExceptionCheck(c->env)) { ok = 0; break; }
    }
    closedir(d);
    if (has_audio && parent != NULL) {
        const char *slash = strrchr(dir, '/');
        add_row(c, dir, slash ? slash + 1 : dir, "Directorys", parent);
    }
    return ok && !cancel_requested;
}

JNIEXPORT jboolean JNICALL Java_com_zy_locker_scan_ScanCore_scanAudioFiles(
        JNIEnv *env, jobject self, jstring jpath, jobject results, jstring chapter) {
    if (jpath == NULL || results == NULL) return JNI_FALSE;
    scan_ctx c;
    c.env = env;
    c.results = results;
    jclass list_class = (*env)->GetObjectClass(env, results);
    c.list_add = (*env)->GetMethodID(env, list_class, "add", "(Ljava/lang/Object;)Z");
    c.map_class = (*env)->FindClass(env, "java/util/HashMap");
    c.map_init = (*env)->GetMethodID(env, c.map_class, "<init>", "()V");
    c.map_put = (*env)->GetMethodID(env, c.map_class, "put",
            "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    c.string_class = (*env)->FindClass(env, "java/lang/String");
    c.string_init = (*env)->GetMethodID(env, c.string_class, "<init>", "([BLjava/lang/String;)V");
    c.utf8 = (*env)->NewStringUTF(env, "UTF-8");
    if (c.list_add == NULL || c.map_put == NULL || c.string_init == NULL) return JNI_FALSE;

    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL) return JNI_FALSE;
    cancel_requested = 0;
    scanned_audio_count = 0;
    current_scan_type = SCAN_TYPE_AUDIO;
    int ok = scan_dir(&c, path, NULL);
    current_scan_type = SCAN_TYPE_NONE;
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_zy_locker_scan_ScanCore_getCurrentScanType(JNIEnv *env, jobject self) {
    return current_scan_type;
}

JNIEXPORT void JNICALL Java_com_zy_locker_scan_ScanCore_cancelCurrentScan(JNIEnv *env, jobject self) {
    if (current_scan_type != SCAN_TYPE_NONE) cancel_requested = 1;
}

JNIEXPORT jint JNICALL Java_com_zy_locker_scan_ScanCore_getScannedAudioCount(JNIEnv *env, jobject self) {
    return scanned_audio_count;
}
