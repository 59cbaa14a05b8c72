#!/usr/bin/env python3
"""Resource step of the build (run by Maven at generate-sources; argument: the target folder).
- puts the classes of every AAR on the class path (target/classes) and takes its res/ for aapt;
- mends the AARs' aapt2-only syntax so that Debian's aapt 1 reads it;
- runs aapt and compiles R: in full for com.galdavo.mobile, and a thin R (nested classes extending the app's) for each
  package that the code imports an R from and for each AAR's package; writes the packaged resources' location for
  Robolectric (com/android/tools/test_config.properties)."""
import os, re, subprocess, sys, zipfile, glob, shutil, hashlib

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(target)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
classes, aar_dir = os.path.join(target, 'classes'), os.path.join(target, 'aar')
os.makedirs(classes, exist_ok=True)

def aars():
    found, jars = [], {}
    for p in open(os.path.join(target, 'classpath.txt')).read().strip().split(os.pathsep):
        a = p[:-4] + '.aar' if p.endswith('.jar') else p
        if a.endswith('.aar') and os.path.exists(a):
            found.append(a)
        elif p.endswith('.jar'):  # a library now published as a jar: an older aar of it must not shadow it
            jars[os.path.dirname(os.path.dirname(p))] = os.path.basename(os.path.dirname(p))
    def vkey(v):
        return [int(x) if x.isdigit() else 0 for x in re.split(r'[.-]', v)]
    best = {ga: (v, None) for ga, v in jars.items()}
    for a in set(found):  # one version of each library: the newest (jar- and aar-typed nodes are mediated apart)
        ga = os.path.dirname(os.path.dirname(a))
        v = os.path.basename(os.path.dirname(a))
        if ga not in best or vkey(v) > vkey(best[ga][0]):
            best[ga] = (v, a)
    # oldest first: where two libraries hold the same class (a KMP root and its -android part), the newer one is unpacked last and wins
    return [a for v, a in sorted(((v, a) for v, a in best.values() if a), key=lambda va: (vkey(va[0]), va[1]))]

def fix_values(text):
    text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<font name="[^"]+">[^<]*</font>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    def dedupe(m):
        out = {}
        for attr in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
            name = re.search(r'name="([^"]+)"', attr).group(1)
            if name not in out or len(attr) > len(out[name]):  # keep the fullest declaration
                out[name] = attr
        return m.group(1) + '\n'.join(out.values()) + m.group(3)
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, text, flags=re.S)

NEW_ATTRS = r'android:(lStar|fontProviderSystemFontFamily|preferKeepClear|targetCellWidth|targetCellHeight)'

def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_dir, name)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar':
                    with z.open(n) as src, open(os.path.join(out, 'classes.jar'), 'wb') as dst:
                        shutil.copyfileobj(src, dst)
                elif n == 'AndroidManifest.xml' or (n.startswith('res/') and not n.endswith('/')):
                    parts = n.split('/')
                    v = re.search(r'-v(\d+)$', parts[1]) if len(parts) > 2 else None
                    if v and int(v.group(1)) >= 30:
                        continue
                    z.extract(n, out)
        xmls = glob.glob(os.path.join(out, 'res', '**', '*.xml'), recursive=True)
        macros = {}
        for f in xmls:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
        for f in xmls:
            original = t = open(f, encoding='utf-8').read()
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), '@null'), t)
            if '/layout' in f:
                t = t.replace('"@id/', '"@+id/')
            t2 = re.sub(r'\s' + NEW_ATTRS + r'="[^"]*"', '', fix_values(t) if '/values' in f else t)
            t2 = re.sub(r'<item name="' + NEW_ATTRS + r'"[^>]*>.*?</item>', '', t2, flags=re.S)
            t2 = re.sub(r'<attr name="' + NEW_ATTRS + r'"\s*/>', '', t2)
            if t2 != original:
                open(f, 'w', encoding='utf-8').write(t2)
        jar = os.path.join(out, 'classes.jar')
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n.endswith('.class')])
        open(stamp, 'w').close()
    m = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read())
    res = os.path.join(out, 'res')
    return (m.group(1) if m else None), (res if os.path.isdir(res) and os.listdir(res) else None)

packages, res_dirs = [], []
for aar in aars():
    pkg, res = unpack(aar)
    if pkg: packages.append(pkg)
    if res: res_dirs.append(res)

# packages that the project's code imports an R from
src = os.path.join(target, 'src-included')
for dirpath, _, files in os.walk(src):
    for fn in files:
        if fn.endswith(('.java', '.kt')):
            for pkg in re.findall(r'^import\s+([\w.]+)\.R(?:\.\w+)*(?:\s+as\s+\w+)?;?\s*$', open(os.path.join(dirpath, fn), encoding='utf-8', errors='replace').read(), re.M):
                packages.append(pkg)
app = 'com.galdavo.mobile'
packages = sorted(set(p for p in packages if p != app))

# R is compiled here, once per change of its inputs, into target/classes: the app's R in full, and for each other
# package a thin R whose nested classes extend the app's (the same ids; library code reads them through inheritance)
res_main = os.path.join(root, 'src', 'main', 'res')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
h = hashlib.sha1(('\n'.join(res_dirs + packages) + open(manifest, 'rb').read().decode('utf-8', 'replace')).encode())
for dirpath, _, files in sorted(os.walk(res_main)):
    for fn in sorted(files):
        h.update(fn.encode()); h.update(open(os.path.join(dirpath, fn), 'rb').read())
stamp = os.path.join(classes, '.r-inputs')
apk = os.path.join(target, 'resources.ap_')
assets = os.path.join(root, 'src', 'main', 'assets')
if not (os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.exists(apk)):
    gen = os.path.join(target, 'r-gen')
    shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', gen, '-F', apk, '-S', res_main]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    app_r = os.path.join(gen, *app.split('.'), 'R.java')
    text = open(app_r).read().replace('public static final class ', 'public static class ')
    # android:lStar (API 31) is stripped from the libraries' styleables above, as the framework aapt links against
    # is API 29; androidx.core still reads ColorStateListItem_android_lStar when it inflates a colour state list, so
    # the attribute is put back into that styleable with its framework id (known to Robolectric's runtime framework)
    for styleable, attr, attr_id in [('ColorStateListItem', 'lStar', 0x01010647)]:
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
        if m and '%s_android_%s' % (styleable, attr) not in text:
            ids = [int(i, 16) for i in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            pos = sum(1 for i in ids if i < attr_id)
            ids.insert(pos, attr_id)
            text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                          lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
            text = text.replace(m.group(0), 'public static final int %s_android_%s = %d;\n        '
                                'public static final int[] %s = {\n            %s\n        };'
                                % (styleable, attr, pos, styleable, ', '.join('0x%08x' % i for i in ids)))
    open(app_r, 'w').write(text)
    kinds = re.findall(r'public static class (\w+) \{', text)
    for pkg in packages:
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % pkg)
            for k in kinds:
                f.write('    public static final class %s extends %s.R.%s {}\n' % (k, app, k))
            f.write('}\n')
    sources = [os.path.join(dp, fn) for dp, _, fs in os.walk(gen) for fn in fs if fn.endswith('.java')]
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('javac of R failed')
    open(stamp, 'w').write(h.hexdigest())
    # the ids are constants inlined by the compilers: new ids mean every source compiles again
    for dp, _, fs in os.walk(src):
        for fn in fs:
            os.utime(os.path.join(dp, fn))

cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n'
            % (manifest, apk, assets, app))
print('resources: %d libraries, R for %d packages' % (len(res_dirs), len(packages) + 1))
