#!/usr/bin/env bash
# Builds the MIDlet and starts it in MicroEmulator's window, with the memory card in
# ~/.microemulator/filesystem (its root c: holding the default download folder other/).
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p "$HOME/.microemulator/filesystem/c:/other"
exec java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
  --appclassloader system --impl org.microemu.cldc.file.FileSystem \
  --propertiesjad src/main/jad/WelraFen.jad WelraFen.MIDlet1
