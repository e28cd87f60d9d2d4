#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt (aapt 1).

Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes),
fixes copies of their res for aapt 1, pins every resource the app defines to its id in the
committed R.java (a generated public.xml), runs aapt and writes Robolectric's test_config.
Usage: resources.py FRAMEWORK_RES_APK
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
MAIN = os.path.join(ROOT, "src", "main")
framework = sys.argv[1]

def unpack(zip_path, dest, keep=lambda n: True):
    with zipfile.ZipFile(zip_path) as z:
        for n in z.namelist():
            if keep(n):
                z.extract(n, dest)

# 1. the AARs: classes to target/classes, res to fixed copies
lib_res, packages = [], []
shutil.rmtree(os.path.join(T, "aar"), ignore_errors=True)
for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
    d = os.path.join(T, "aar", os.path.basename(aar)[:-4])
    unpack(aar, d)
    for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
        if os.path.exists(jar):
            unpack(jar, os.path.join(T, "classes"), lambda n: not n.startswith("META-INF/"))
    manifest = open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(d, "res")
    if os.path.isdir(res) and os.listdir(res):
        lib_res.append(res)
        for f in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(f, encoding="utf-8").read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', fixed)
            fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', fixed)
            fixed = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', fixed)
            if os.path.basename(os.path.dirname(f)).startswith("layout"):
                fixed = fixed.replace('"@id/', '"@+id/')
            if fixed != text:
                open(f, "w", encoding="utf-8").write(fixed)

# 2. public.xml: the ids of the committed R.java, for what the app defines
r_java = open(os.path.join(MAIN, "java", "com", "app", "donghubap", "R.java"), encoding="utf-8").read()
pinned = {}
for block in re.finditer(r'class (\w+) \{(.*?)\n    \}', r_java, re.S):
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-f]+);', block.group(2)):
        pinned[(block.group(1), name)] = value
defined = set()
res_dir = os.path.join(MAIN, "res")
for f in glob.glob(os.path.join(res_dir, "*", "*")):
    kind = os.path.basename(os.path.dirname(f)).split("-")[0]
    name = os.path.basename(f).split(".")[0]
    text = open(f, encoding="utf-8", errors="ignore").read() if f.endswith(".xml") else ""
    if kind == "values":
        for tag, n in re.findall(r'<(color|string|dimen|style|array|string-array|integer-array)\s+name="([^"]+)"', text):
            tag = "array" if tag.endswith("array") else tag
            defined.add((tag, n.replace(".", "_")))
    else:
        defined.add((kind, name))
        defined.update(("id", n) for n in re.findall(r'@\+id/(\w+)', text))
gen_values = os.path.join(T, "res-gen", "values")
os.makedirs(gen_values, exist_ok=True)
with open(os.path.join(gen_values, "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(pinned.items()):
        if kind == "id":
            out.write(f'  <item type="id" name="{name}"/>\n')
        if kind == "id" or (kind, name) in defined:
            xml_name = name.replace("_", ".") if kind == "style" else name
            out.write(f'  <public type="{kind}" name="{xml_name}" id="{value}"/>\n')
    out.write('</resources>\n')

# 3. aapt
gen = os.path.join(T, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--non-constant-id", "--auto-add-overlay",
       "-M", os.path.join(MAIN, "AndroidManifest.xml"), "-S", res_dir, "-S", os.path.join(T, "res-gen")]
for r in lib_res:
    cmd += ["-S", r]
cmd += ["-A", os.path.join(MAIN, "assets"), "-I", framework, "-J", gen,
        "--extra-packages", ":".join(sorted(set(packages))), "-F", os.path.join(T, "resources.apk")]
subprocess.run(cmd, check=True)
os.remove(os.path.join(gen, "com", "app", "donghubap", "R.java"))  # the committed one stays

# 4. Robolectric's binary resources
config = os.path.join(T, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write(f"android_resource_apk={T}/resources.apk\n"
              f"android_merged_manifest={MAIN}/AndroidManifest.xml\n"
              f"android_merged_assets={MAIN}/assets\n")
