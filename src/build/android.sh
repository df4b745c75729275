#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes into target/classes,
# compiles and links all resources with Debian's aapt2 into target/app.ap_ and generates + compiles the R classes.
# aapt2 (unlike aapt) keeps the type ids of res/values/public.xml, where anim is type 1.
set -euo pipefail
cd "$(dirname "$0")/../.."
A=target/aar; R=target/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null && [ -f $FW ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
if [ ! -f $A/.unpacked ]; then
  for f in $A/*.aar; do d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; done
  python3 src/build/patch_res.py $A
  mkdir -p target/classes
  for j in $A/*/classes.jar $A/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>&1 | { grep -v "caution: excluded" || true; }
  done
  for d in $A/*/res; do [ -d "$d" ] && aapt2 compile --dir "$d" -o "${d%/res}.res.zip"; done
  touch $A/.unpacked
fi
rm -rf $R target/app.res.zip && mkdir -p $R/app
aapt2 compile --dir src/main/res -o target/app.res.zip
L=(); for z in $A/*.res.zip; do L+=(-R "$z"); done
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay "${L[@]}" target/app.res.zip \
  --java $R/app --output-text-symbols target/R.txt -o target/app.ap_ > target/aapt.log 2>&1 || { cat target/aapt.log >&2; exit 1; }
python3 src/build/gen_r.py target/R.txt $A $R/lib
javac -nowarn -d target/classes $(find $R -name R.java)
