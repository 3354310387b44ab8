#!/usr/bin/env bash
# Starts the game in the MicroEmulator window (240x320), together with the score server stand-in of
# stubs/ on the port that AroundS3.jad names; the stand-in ends when the emulator does.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
port=$(sed -n 's|^Score-Server-URL: http://localhost:\([0-9]*\).*|\1|p' AroundS3.jad)
java stubs/ScoreServer.java "$port" &
server=$!
trap 'kill $server' EXIT
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
	--resizableDevice 240 320 --propertiesjad AroundS3.jad --quit AroundS3
