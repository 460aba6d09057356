/*
 * Stand-in for libdeamon (DeamonService.startDeamon). On a phone the real library starts a
 * device-level keep-alive watcher process; there is no process manager to talk to here, so this
 * plain stand-in only records the start (time and pid) in deamon.log in the folder it is given.
 * Returns 0 when the record was written, -1 otherwise.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

JNIEXPORT jint JNICALL
Java_com_zy_locker_service_DeamonService_startDeamon(JNIEnv *env, jclass clazz, jstring dir)
{
    char path[4096];
    char *p;
    const char *folder;
    FILE *log;

    if (dir == NULL)
        return -1;
    folder = (*env)->GetStringUTFChars(env, dir, NULL);
    if (folder == NULL)
        return -1;
    snprintf(path, sizeof(path), "%s/", folder);
    (*env)->ReleaseStringUTFChars(env, dir, folder);
    /* create the folder and its parents */
    for (p = path + 1; *p; p++) {
        if (*p == '/') {
            *p = '\0';
            mkdir(path, 0755);
            *p = '/';
        }
    }
    strncat(path, "deamon.log", sizeof(path) - strlen(path) - 1);

    log = fopen(path, "a");
    if (log == NULL)
        return -1;
    fprintf(log, "start %ld pid %d\n", (long) time(NULL), (int) getpid());
    fclose(log);
    return 0;
}
