#!/usr/bin/env bash
# Builds the Go half for the desktop JVM, as Maven's generate-sources step: gobind's Java runtime
# (go.Seq, go.Universe, go.error) into target/_gobind/java and libgojni.so into target/lib.
set -euo pipefail
cd "$(dirname "$0")"
out=target/_gobind
rm -rf "$out" target/_liblog && mkdir -p target/lib target/_liblog
go tool gobind -lang=go,java -javapkg=com.galvalor.goflow -outdir="$out" ./mobile
# The first commit holds these classes; gobind's copies match them and are dropped.
rm -rf "$out/java/com"

# Go builds *_android.* files for GOOS=android only: build a copy with them renamed for linux.
src="$out/src/gobind" linux="$out/src/gobind_linux"
cp -r "$src" "$linux"
for f in "$linux"/*_android.go "$linux"/*_android.c; do mv "$f" "${f%_android.*}_linux.${f##*.}"; done

gcc -c -O2 -fPIC -o target/_liblog/log.o stubs/android/log.c
ar rcs target/_liblog/liblog.a target/_liblog/log.o

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
export CGO_ENABLED=1
export CGO_CFLAGS="-D__GOBIND_ANDROID__ -I$jdk/include -I$jdk/include/linux -I$PWD/stubs -Wno-incompatible-pointer-types"
export CGO_LDFLAGS="-L$PWD/target/_liblog"
go build -buildmode=c-shared -o target/lib/libgojni.so "./$linux"
