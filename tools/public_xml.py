#!/usr/bin/env python3
"""Pins each resource that res/ defines to the id the given R.java names.

Usage: public_xml.py R.java RES_DIR. Writes RES_DIR/values/ids.xml (every id R.java names)
and RES_DIR/values/public.xml (every defined resource with its id).
"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

r_java, res = sys.argv[1], sys.argv[2]
ids = {}
kind = None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        ids.setdefault(kind, {})[m.group(1)] = int(m.group(2))

defined = {"id": set(ids.get("id", {}))}
for path in glob.glob(os.path.join(res, "*", "*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    name = os.path.basename(path).split(".")[0]
    if folder != "values":
        defined.setdefault(folder, set()).add(name)
        continue
    for el in ET.parse(path).getroot().iter():
        if "name" not in el.attrib or el.tag in ("public", "declare-styleable", "enum", "flag"):
            continue
        tag = el.attrib.get("type", el.tag) if el.tag == "item" else el.tag
        tag = "array" if tag.endswith("-array") else tag
        defined.setdefault(tag, set()).add(el.attrib["name"])

with open(os.path.join(res, "values", "ids.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for name in sorted(ids.get("id", {})):
        out.write('  <item type="id" name="%s"/>\n' % name)
    out.write("</resources>\n")
with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for kind in sorted(ids):
        for name, value in sorted(ids[kind].items()):
            if name in defined.get(kind, ()):
                out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    out.write("</resources>\n")
