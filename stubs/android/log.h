// Stand-in for Android's <android/log.h>: the part that gomobile's C glue uses, so that the glue
// builds for the desktop JVM. log.c writes the messages to stderr.
#ifndef STUB_ANDROID_LOG_H
#define STUB_ANDROID_LOG_H

typedef enum { ANDROID_LOG_INFO = 4, ANDROID_LOG_FATAL = 7 } android_LogPriority;

int __android_log_print(int prio, const char *tag, const char *fmt, ...);

#endif
