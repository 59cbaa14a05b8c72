#!/bin/bash
# Makes the Android libraries usable under Maven on a new machine:
# installs Debian's aapt and framework-res, then, for each AAR-only artifact that a POM names as a jar,
# puts the AAR's classes.jar beside it in the local repository under the jar's name (the AAR stays there for the resources).
set -uo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
REPO="$HOME/.m2/repository"
for pass in 1 2 3 4 5 6; do
  out=$(mvn -B -q dependency:resolve -DincludeScope=test 2>&1 | sed 's/\x1b\[[0-9;]*m//g')
  missing=$(echo "$out" | grep -oE 'Could not resolve dependencies for project [^ ]+: .*' | sed 's/^[^ ]* [^ ]* [^ ]* [^ ]* [^ ]* [^ ]*//' | grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[A-Za-z0-9_.-]+' | grep -v '^com.galdavo:' | sort -u)
  if [ -z "$missing" ]; then
    if echo "$out" | grep -q ERROR; then echo "$out" | grep ERROR | head -3; exit 1; fi
    echo "dependencies resolved"; exit 0
  fi
  for c in $missing; do
    (
      IFS=: read -r g a _ v <<<"$c"
      dir="$REPO/${g//.//}/$a/$v"; mkdir -p "$dir"
      # the AAR comes through Maven's own client (the machine's registry settings), into the local repository
      [ -s "$dir/$a-$v.aar" ] || mvn -B -q dependency:get -Dartifact="$g:$a:$v:aar" -Dtransitive=false >/dev/null 2>&1
      [ -s "$dir/$a-$v.aar" ] || { echo "no aar for $c"; exit 0; }
      unzip -p "$dir/$a-$v.aar" classes.jar > "$dir/$a-$v.jar.tmp" 2>/dev/null
      [ -s "$dir/$a-$v.jar.tmp" ] || (cd "$(mktemp -d)" && jar cf "$dir/$a-$v.jar.tmp" -C . .)
      mv "$dir/$a-$v.jar.tmp" "$dir/$a-$v.jar"; rm -f "$dir/$a-$v.jar.lastUpdated"
    ) &
    while [ "$(jobs -rp | wc -l)" -ge 12 ]; do sleep 0.2; done
  done
  wait
done
echo "$out" | grep ERROR | head -3
exit 1
