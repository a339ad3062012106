#!/bin/sh
# Maven puts no AAR on a class path: unpack the AARs that it copied into target/aar, put their
# classes beside ours, and link their res with ours into R classes and a resource apk.
set -e
cd target/aar
for aar in *.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d ../classes
done
mkdir -p ../generated-sources/r
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -S ../../src/main/res \
    $(for res in */res; do echo -S "$res"; done) -I /usr/share/android-framework-res/framework-res.apk \
    -J ../generated-sources/r -F ../resources.apk \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout
