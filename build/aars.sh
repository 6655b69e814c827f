#!/usr/bin/env bash
# Puts the AARs listed in aars-main.txt and aars-test.txt on the class paths, which Maven cannot
# do itself: fetches the missing ones, unpacks their classes into target/classes (test AARs into
# target/test-classes), and builds R classes and the resources apk with Debian's aapt.
# Usage (run by Maven in initialize, from the project's root): build/aars.sh LOCAL_REPO
set -euo pipefail
repo=$1
aar() { IFS=: read -r g a v <<<"$1"; echo "$repo/${g//.//}/$a/$v/$a-$v.aar"; }
missing=$(for c in $(cat build/aars-main.txt build/aars-test.txt); do [ -f "$(aar "$c")" ] || echo "$c"; done)
mkdir -p target
if [ -n "$missing" ]; then
  items=$(for c in $missing; do IFS=: read -r g a v <<<"$c"
    echo "<artifactItem><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type></artifactItem>"; done)
  cat >target/fetch-pom.xml <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>fetch</groupId><artifactId>fetch</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><outputDirectory>fetched</outputDirectory><artifactItems>$items</artifactItems></configuration>
</plugin></plugins></build></project>
POM
  mvn -B -q -Dmaven.repo.local="$repo" -f target/fetch-pom.xml dependency:copy
fi
rm -rf target/classes target/test-classes target/aars target/r
unpack() { # AAR coordinates, class directory
  local dir=target/aars/${1//:/_}
  mkdir -p "$dir" "$2"
  unzip -q -o "$(aar "$1")" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  true
}
for c in $(cat build/aars-test.txt); do unpack "$c" target/test-classes; done
res=() packages=()
for c in $(cat build/aars-main.txt); do
  unpack "$c" target/classes
  dir=target/aars/${c//:/_}
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<attr name="android:lStar"\/>//g' -e 's/android:lStar="[^"]*"//g' \
      -e 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/r -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name '*.java')
mkdir -p target/test-classes/com/android/tools
cat >target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.example.bingwahybrid
PROPS
