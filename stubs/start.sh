#!/usr/bin/env bash
# Starts the API stand-in on 127.0.0.1, then the app under Robolectric against it.
# Usage: bash stubs/start.sh [session]   (sessions: see stubs/api/data.properties)
set -eu
cd "$(dirname "$0")/.."
port=${PORT:-8765}
java stubs/api/ApiStandIn.java "$port" stubs/api/data.properties &
api=$!
trap 'kill $api' EXIT
mvn -B -q -Pstart test -Dglobalwifi.api.url="http://127.0.0.1:$port/" -Dsession="${1:-}"
