#!/usr/bin/env bash
# ./run.sh WINDOW ARGS... starts the stand-in for the outside services (stubs/WeatherStub.java) on
# a free loopback port, then the window weather.WINDOW with the JVM's proxy and trust store set to
# it, and stops the stand-in when the window's JVM ends (the exit buttons only hide: use Ctrl-C).
set -eu
cd "$(dirname "$0")"
[ -d target/classes ] || mvn -B -q compile
store=target/stub.p12
pass=weatherstub
mkdir -p target
log=target/stub.log
# The stand-in makes the store with keytool when it is missing, then prints its port.
java -Djavax.net.ssl.keyStore=$store -Djavax.net.ssl.keyStorePassword=$pass stubs/WeatherStub.java 0 > $log &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
port=
until [ -n "$port" ] && (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; do
    kill -0 $stub 2>/dev/null || { echo "the stand-in did not start" >&2; exit 1; }
    sleep 0.2
    port=$(head -n 1 $log)
done
window=$1
shift
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=$port \
    -Djavax.net.ssl.trustStore=$store -Djavax.net.ssl.trustStorePassword=$pass \
    -cp target/classes weather.$window "$@"
