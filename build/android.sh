#!/usr/bin/env bash
# Builds the Android app for the JVM (Robolectric): unpacks the AARs Maven copied to target/aar,
# links resources with Debian's aapt (R for the app's and the libraries' packages), compiles Kotlin
# with the kotlin-android-extensions plugin, then Java; "test" compiles the tests and stubs/backend.
# Called by Maven (pom.xml) as: bash build/android.sh main|test
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.ralvavio.shipperapp
R_PKGS=com.ralvavio.baselibrary_android:com.ralvavio.provider:com.ralvavio.y_usercenter:com.ralvavio.y_minecenter:com.ralvavio.y_ordercenter:com.ralvavio.y_shipcenter
# First-commit sources that nothing uses, left out of the build (see README)
EXCLUDED=build/excluded.txt

kotlinc() {
  java -Xmx2g -cp "$(ls $T/kotlinc/*.jar | grep -v android-extensions | tr '\n' ':')" \
    org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -Xskip-metadata-version-check \
    -jvm-target 1.8 -nowarn -Xnullability-annotations=@android.annotation:ignore "$@"
}

unpack_aars() {
  mkdir -p $T/aar-x $T/aar-classes
  for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 does not know the <id name=".."/> tag newer AARs use
    if [ -d "$dir/res/values" ]; then
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes -x 'META-INF/MANIFEST.MF'
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/MANIFEST.MF'; done
  done
  return 0
}

link_resources() {
  local args=() pkgs=$R_PKGS
  for dir in $T/aar-x/*; do
    case "$(basename "$dir")" in support-*) continue;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      args+=(-S "$dir/res")
      pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
  done
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I $FRAMEWORK_RES --extra-packages "$pkgs" \
    -J $T/generated-sources/r -F $T/resources.ap_
}

sources() { # $1 = dir, $2 = extension
  find "$1" -name "*.$2" | sort | grep -v -x -F -f <(grep -v '^#' $EXCLUDED 2>/dev/null | sed 's#^#src/main/java/#' ; echo /none) || true
}

compile_main() {
  local cp
  cp="$(cat $T/classpath.txt):$T/aar-classes"
  rm -rf $T/classes && mkdir -p $T/classes
  sources src/main/java kt > $T/kt-sources.txt
  sources src/main/java java > $T/java-sources.txt
  find stubs -path stubs/backend -prune -o -name '*.kt' -print >> $T/kt-sources.txt
  find stubs -path stubs/backend -prune -o -name '*.java' -print >> $T/java-sources.txt
  find $T/generated-sources/r -name '*.java' >> $T/java-sources.txt
  kotlinc -classpath "$cp" \
    -Xplugin=$T/kotlinc/kotlin-android-extensions-1.7.22.jar \
    -P plugin:org.jetbrains.kotlin.android:package=$APP_PKG \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -P plugin:org.jetbrains.kotlin.android:experimental=true \
    -d $T/classes $(cat $T/kt-sources.txt) $(cat $T/java-sources.txt)
  javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options -proc:none -cp "$cp:$T/classes" -d $T/classes @$T/java-sources.txt
}

compile_tests() {
  local cp
  # test-parameter-injector carries Kotlin metadata this compiler cannot read; the tests do not use it
  cp="$(tr ':' '\n' < $T/test-classpath.txt | grep -v test-parameter-injector | paste -sd:):$T/aar-classes:$T/classes"
  rm -rf $T/stub-classes $T/test-classes && mkdir -p $T/stub-classes $T/test-classes
  javac -nowarn -encoding UTF-8 -cp "$cp" -d $T/stub-classes $(find stubs/backend -name '*.java')
  mkdir -p $T/stub-classes/stubs/backend && cp stubs/backend/seed.json $T/stub-classes/stubs/backend/
  if [ -d src/test/java ]; then
    kotlinc -classpath "$cp:$T/stub-classes" -d $T/test-classes $(find src/test/java -name '*.kt')
  fi
  cp -r src/test/resources/. $T/test-classes/ 2>/dev/null || true
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
EOF
}

case "${1:-main}" in
  main) unpack_aars; link_resources; compile_main ;;
  test) compile_tests ;;
esac
