#!/bin/sh
# Unpacks the AARs (and the apklib) that Maven copied, puts their classes on the class path
# (the classes folder) and makes R and the resource apk with aapt.
#   main: build/unpack-and-aapt.sh main AAR_DIR CLASSES R_DIR RES_APK AAPT FRAMEWORK_RES
#   test: build/unpack-and-aapt.sh test AAR_DIR TEST_CLASSES
set -e
mode=$1 aars=$2 classes=$3
mkdir -p "$classes"
for a in "$aars"/*.aar "$aars"/*.apklib; do
  [ -f "$a" ] || continue
  d=${a%.*}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  # an apklib brings sources (built with the app) and an old support-v4 in libs/: none of its jars
  case $a in *.apklib) continue ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]; }
  done
done
[ "$mode" = main ] || exit 0
rdir=$4 apk=$5 aapt=$6 framework=$7
set -- -S src/main/res
pkgs=
for d in "$aars"/*/; do
  res=$d/res
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  set -- "$@" -S "$res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs${pkgs:+:}$p"
done
rm -rf "$rdir"; mkdir -p "$rdir"
"$aapt" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "$@" -I "$framework" \
  -J "$rdir" -F "$apk" --extra-packages "$pkgs"
# the project keeps its own com.dornetix.sdcj.Manifest (src/main/java)
rm -f "$rdir/com/dornetix/sdcj/Manifest.java"
