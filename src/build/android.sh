#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into target/classes,
# links all resources with Debian's aapt into target/app.ap_ and generates + compiles the R classes.
set -euo pipefail
cd "$(dirname "$0")/../.."
A=target/aar; R=target/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
if [ ! -f $A/.unpacked ]; then
  for f in $A/*.aar; do d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
  python3 src/build/patch_res.py $A
  mkdir -p target/classes
  for j in $A/*/classes.jar $A/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>&1 | { grep -v "caution: excluded" || true; }
  done
  touch $A/.unpacked
fi
rm -rf $R && mkdir -p $R/app
S=(); for d in $A/*/res; do S+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${S[@]}" \
  -J $R/app --output-text-symbols target -F target/app.ap_ > target/aapt.log 2>&1 || { cat target/aapt.log >&2; exit 1; }
python3 src/build/gen_r.py target/R.txt $A $R/lib
javac -nowarn -d target/classes $(find $R -name R.java)
