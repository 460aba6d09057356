#!/usr/bin/env python3
"""Development helper: pins the first commit's resource numbers (kept in tools/first-commit-ids.tsv)
into res/values/public.xml for every resource that res/ now holds, and declares in
res/values/ids.xml each pinned id that the code, a layout or a menu names. Run after adding resources."""
import os, re, glob
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
table = [l.rstrip('\n').split('\t') for l in open(os.path.join(ROOT, 'tools/first-commit-ids.tsv'), encoding='utf-8') if l.strip()]
res = os.path.join(ROOT, 'res')
have = set()
layout_ids = set()
for f in glob.glob(res + '/*/*'):
    d = os.path.basename(os.path.dirname(f)).split('-')[0]
    if d == 'values':
        if os.path.basename(f) in ('public.xml', 'ids.xml'):
            continue
        for t, n in re.findall(r'<(\w[\w-]*)[^>]*?\bname="([^"]+)"', open(f, encoding='utf-8').read()):
            if t == 'item':
                continue
            t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(t, t)
            have.add((t, n))
        for t, n in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', open(f, encoding='utf-8').read()):
            have.add((t, n))
        for t, n in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"', open(f, encoding='utf-8').read()):
            have.add((n, t))
    else:
        have.add((d, os.path.splitext(os.path.splitext(os.path.basename(f))[0])[0]))
    if d in ('layout', 'menu'):
        layout_ids.update(re.findall(r'@\+?id/(\w+)', open(f, encoding='utf-8').read()))
code = ''
for f in glob.glob(ROOT + '/src/main/java/**/*.java', recursive=True) + glob.glob(ROOT + '/stubs/**/*.java', recursive=True):
    if '/R' not in f.replace(ROOT, ''):
        code += open(f, encoding='utf-8').read()
used_ids = set(re.findall(r'R\.id\.(\w+)', code))
literals = set(int(x) for x in re.findall(r'\b(21[0-9]{8})\b', code)) | set(int(x, 16) for x in re.findall(r'\b(0x7[fF][0-9a-fA-F]{6})\b', code))
ids_decl = []
for t, n, v in table:
    if t == 'id' and (n in used_ids or n in layout_ids or int(v, 16) in literals) and ('id', n) not in have:
        ids_decl.append(n)
        have.add(('id', n))
with open(os.path.join(res, 'values/ids.xml'), 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(ids_decl):
        o.write('    <item type="id" name="%s"/>\n' % n)
    o.write('</resources>\n')
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- The first commit\'s resource numbers, which every resource keeps. -->\n<resources>\n')
    for t, n, v in table:
        if (t, n) in have:
            o.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, v))
    o.write('</resources>\n')
missing = sorted(v for t, n, v in table if int(v, 16) in literals and (t, n) not in have)
if missing:
    print('numeric literals with no resource yet:', ' '.join(missing))
