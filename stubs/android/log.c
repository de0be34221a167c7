// Stand-in for Android's liblog: writes each message to stderr.
#include <stdarg.h>
#include <stdio.h>
#include "log.h"

int __android_log_print(int prio, const char *tag, const char *fmt, ...) {
	va_list args;
	va_start(args, fmt);
	int n = fprintf(stderr, "%d %s: ", prio, tag);
	n += vfprintf(stderr, fmt, args);
	va_end(args);
	fputc('\n', stderr);
	return n + 1;
}
