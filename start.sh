#!/usr/bin/env bash
# Starts the app under Robolectric (the host): the launcher activity, then each screen it opens by itself until
# the home screen; screenshots go to target/screens/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=Start
