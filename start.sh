#!/usr/bin/env bash
# Starts the backend replacement and the app under Robolectric (AppLauncher); actions on stdin.
# Arguments are JVM options, e.g. -Dbackend=external to use a backend replacement started apart.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
exec java "$@" -Drobolectric.usePreinstrumentedJars=false \
  -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  com.pridador.xian.benlaiapp.AppLauncher
