#!/usr/bin/env bash
# Local Parse Server for the app's cloud sync: PostgreSQL (Debian) + parse-server (npm) on 127.0.0.1:1337/parse.
# Idempotent: installs and starts what is missing, then waits until the server answers.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
APP_ID=PARSE_APPLICATION_ID
MASTER_KEY=${PARSE_MASTER_KEY:-local-master-key}
URL=http://127.0.0.1:1337/parse

if curl -sf -H "X-Parse-Application-Id: $APP_ID" "$URL/health" >/dev/null 2>&1; then echo "parse-server already up at $URL"; exit 0; fi

if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
service postgresql start >/dev/null
for i in $(seq 30); do su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='parse'\"" | grep -q 1 \
  || su postgres -c "psql -qc \"create role parse login password 'parse'\""
su postgres -c "psql -qtAc \"select 1 from pg_database where datname='parse'\"" | grep -q 1 \
  || su postgres -c "createdb -O parse parse"

cd "$here"
[ -x node_modules/.bin/parse-server ] || npm ci --no-audit --no-fund --loglevel=error

export PARSE_SERVER_AUTH_PROVIDERS="{\"google\":{\"module\":\"$here/google-standin.js\"}}"
nohup node_modules/.bin/parse-server --appId "$APP_ID" --masterKey "$MASTER_KEY" \
  --databaseURI postgres://parse:parse@127.0.0.1:5432/parse --cloud "$here/cloud/main.js" \
  --host 127.0.0.1 --port 1337 --mountPath /parse --serverURL "$URL" \
  --allowClientClassCreation true --enforcePrivateUsers false >"$here/server.log" 2>&1 &
for i in $(seq 90); do
  curl -sf -H "X-Parse-Application-Id: $APP_ID" "$URL/health" >/dev/null 2>&1 && { echo "parse-server up at $URL"; exit 0; }
  sleep 1
done
echo "parse-server did not start; see $here/server.log" >&2; tail -20 "$here/server.log" >&2; exit 1
