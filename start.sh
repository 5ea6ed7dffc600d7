#!/usr/bin/env bash
# Starts the app in Robolectric, its host here, against the league server stand-in, from its
# launcher activity; prints each screen and takes taps from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/host-classpath.txt -Dmdep.includeScope=test </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -XX:TieredStopAtLevel=1 \
    -cp "target/test-classes:target/classes:$(cat target/host-classpath.txt)" com.pelvania.host.AppHost
