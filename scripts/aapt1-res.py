#!/usr/bin/env python3
"""Build step: rewrites the res/ folders of unpacked AARs in place into the forms that Debian's aapt
(the first aapt) reads. The libraries were compiled by aapt2, which also takes:
  - <id name="x"/> for <item type="id" name="x"/>;
  - <macro name="x">value</macro> with @macro/x references: aapt2 puts the value in at each
    reference, and so does this script;
  - an attribute named twice in one declare-styleable: the second is dropped;
  - a format given again to an android: attribute there: it is dropped;
  - <dimen name="x">30%</dimen>: aapt takes a fraction as <item type="dimen" format="fraction">;
  - @id/x before the @+id/x that makes it, in a layout: it becomes @+id/x.
Folders for API levels above the framework's (29) are removed: aapt cannot link them.
Arguments: the res folders."""
import glob, os, re, shutil, sys

ID = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')
FRACTION = re.compile(r'<dimen\s+name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>')
MACRO = re.compile(r'\s*<macro\s+name="([^"]+)">(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'\s*<attr\b[^>]*?\bname="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)
ANDROID_FORMAT = re.compile(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)|(<attr\b[^>]*?\bname="android:[^"]*")\s+format="[^"]*"')


def dedupe(match):
    seen = set()

    def keep(attr):
        if attr.group(1) in seen:
            return ""
        seen.add(attr.group(1))
        return attr.group(0)
    return match.group(1) + ATTR.sub(keep, match.group(2)) + match.group(3)


def main(folders):
    for d in folders:
        for sub in glob.glob(os.path.join(d, "*-v[0-9]*")):
            if int(re.search(r"-v(\d+)", sub).group(1)) > 29:
                shutil.rmtree(sub)
    files = [f for d in folders for f in glob.glob(os.path.join(d, "**", "*.xml"), recursive=True)]
    texts = {f: open(f, encoding="utf-8").read() for f in files}
    macros = {}
    for f, text in texts.items():
        if "/values" in f:
            macros.update(MACRO.findall(text))
            text = MACRO.sub("", text)
            text = FRACTION.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = ID.sub(r'<item type="id" name="\1"/>', text)
            text = STYLEABLE.sub(dedupe, text)
            text = ANDROID_FORMAT.sub(lambda m: m.group(1) + m.group(2) if m.group(1) else m.group(3), text)
        else:
            text = text.replace('"@id/', '"@+id/')
        texts[f] = text
    ref = re.compile(r'@macro/([A-Za-z0-9_.]+)')

    def expand(value):
        while ref.search(value):
            value = ref.sub(lambda m: macros[m.group(1)], value)
        return value
    for f, text in texts.items():
        with open(f, "w", encoding="utf-8") as out:
            out.write(expand(text))


if __name__ == "__main__":
    main(sys.argv[1:])
