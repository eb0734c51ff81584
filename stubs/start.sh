#!/usr/bin/env bash
# Starts the app the way a user does: the server stand-in on a free port of 127.0.0.1, then the
# manifest's launcher screen under Robolectric (the app's host here), printing what the screen shows.
# Usage: bash stubs/start.sh [appVersion]   (the version the stand-in offers, default 1.0.4)
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
java stubs/server/StubServer.java "$PORT" "$@" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 100); do
  (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break
  sleep 0.2
done
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstubs.server="http://127.0.0.1:$PORT"
