// Stand-in for the native engine: its own NET text format (one block per network, class and node),
// KB files (that text behind a header holding the password) and log files.

// One property per line; the parser reads exactly what the writer writes.
#include "hapi.h"
#include <algorithm>
#include <fstream>
#include <sstream>

extern "C" JNIEXPORT jint JNICALL PREFIX(hDomainCompile)(JNIEnv*, jobject, jint);
enum { E_IO = 2, E_INVALID_PASSWORD = 11 };

static std::string quote(const std::string& s)
{
    std::string r = "\"";
    for (char c : s) {
        if (c == '"' || c == '\\') r += '\\';
        if (c == '\n') r += "\\n"; else r += c;
    }
    return r + "\"";
}

static std::string num(double v)
{
    char buf[32];
    snprintf(buf, sizeof buf, "%.17g", v);
    return buf;
}

static const char* categories[] = {"instance", "chance", "decision", "utility", "function"};
static const char* kinds[] = {"discrete", "continuous", "error", "other"};
static const char* subtypes[] = {"label", "boolean", "number", "interval"};

static void writeNode(std::ostream& o, int h)
{
    Node& n = nodes[h];
    if (n.category == CAT_INSTANCE) {
        o << "  instance " << n.name << " " << nets[n.instanceOf].name << " {\n";
        for (auto& b : n.bindings) o << "    bind " << nodes[b.first].name << " " << nodes[b.second].name << "\n";
    } else {
        o << "  node " << n.name << " {\n";
        o << "    category " << categories[n.category - CAT_INSTANCE] << "\n    kind " << kinds[n.kind] << "\n";
        if (n.kind == KIND_DISCRETE && n.category != CAT_UTILITY) {
            o << "    subtype " << subtypes[n.subtype - SUB_LABEL] << "\n    states";
            for (auto& l : n.labels) o << " " << quote(l);
            o << "\n    values";
            for (double v : n.values) o << " " << num(v);
            o << "\n";
        }
    }
    if (!n.label.empty()) o << "    label " << quote(n.label) << "\n";
    o << "    position " << n.x << " " << n.y << "\n";
    for (int a : n.attrs) o << "    attribute " << quote(attributes[a].key) << " " << quote(attributes[a].value) << "\n";
    if (!n.parents.empty()) {
        o << "    parents";
        for (int p : n.parents) o << " " << nodes[p].name;
        o << "\n";
    }
    if (n.table) {
        // Written in the order of the parents, then the node, whatever the table's own order.
        Table& t = tables[n.table];
        std::vector<int> canonical;
        for (int p : n.parents) if (std::count(t.nodes.begin(), t.nodes.end(), p)) canonical.push_back(p);
        if (std::count(t.nodes.begin(), t.nodes.end(), h)) canonical.push_back(h);
        std::vector<double>& data = numberLists[t.data];
        std::vector<int> x(canonical.size(), 0);
        o << "    table";
        for (size_t k = 0; k < data.size(); k++) {
            size_t idx = 0;
            for (int m : t.nodes)
                idx = idx * nodes[m].labels.size() + x[std::find(canonical.begin(), canonical.end(), m) - canonical.begin()];
            o << " " << num(data[idx]);
            for (int j = (int) x.size() - 1; j >= 0 && ++x[j] == (int) nodes[canonical[j]].labels.size(); j--) x[j] = 0;
        }
        o << "\n";
    }
    if (n.kind == KIND_CONTINUOUS) {
        o << "    alpha";
        for (double v : n.alpha) o << " " << num(v);
        o << "\n    gamma";
        for (double v : n.gamma) o << " " << num(v);
        o << "\n";
        for (auto& b : n.beta) {
            o << "    beta " << nodes[b.first].name;
            for (double v : b.second) o << " " << num(v);
            o << "\n";
        }
    }
    if (n.model) {
        Model& m = models[n.model];
        o << "    model";
        for (int mn : m.nodes) o << " " << nodes[mn].name;
        o << "\n    samples " << m.samples << "\n";
        for (size_t i = 0; i < m.exprs.size(); i++)
            if (m.exprs[i]) o << "    expression " << i << " " << quote(exprToString(m.exprs[i])) << "\n";
    }
    o << "  }\n";
}

static std::string writeNet(int d)
{
    std::ostringstream o;
    Net& k = nets[d];
    o << (k.isClass ? "class " + k.name : std::string("net")) << " {\n";
    o << "  size " << k.width << " " << k.height << "\n";
    for (int a : k.attrs) o << "  attribute " << quote(attributes[a].key) << " " << quote(attributes[a].value) << "\n";
    for (int n : k.nodes) if (!nodes[n].master) writeNode(o, n);
    for (auto* v : {&k.inputs, &k.outputs}) {
        if (v->empty()) continue;
        o << (v == &k.inputs ? "  inputs" : "  outputs");
        for (int n : *v) o << " " << nodes[n].name;
        o << "\n";
    }
    o << "}\n";
    return o.str();
}

// Classes are written so that a class comes after the classes it has instances of.
static std::string writeCollection(int cc)
{
    std::vector<int> done, todo = collections[cc].classes;
    std::string text;
    while (!todo.empty()) {
        auto ready = std::find_if(todo.begin(), todo.end(), [&](int c) {
            for (int n : nets[c].nodes)
                if (nodes[n].instanceOf && !std::count(done.begin(), done.end(), nodes[n].instanceOf)) return false;
            return true;
        });
        if (ready == todo.end()) ready = todo.begin();
        text += writeNet(*ready);
        done.push_back(*ready);
        todo.erase(ready);
    }
    return text;
}

// --- parsing ---

struct Line { int number; std::vector<std::string> words; std::vector<bool> quoted; };
struct Block { int line; std::string kind, name, of; std::vector<Line> props; std::vector<Block> children; };

struct NetParser {
    JNIEnv* env;
    jobject listener;
    std::string error;
    int errorLine = 0;

    bool bad(int line, const std::string& message)
    {
        if (error.empty()) { error = message; errorLine = line; }
        return false;
    }

    bool split(const std::string& text, std::vector<Line>& out)
    {
        std::istringstream in(text);
        std::string s;
        for (int number = 1; std::getline(in, s); number++) {
            Line l{number, {}, {}};
            for (size_t i = 0; i < s.size();) {
                if (isspace((unsigned char) s[i])) { i++; continue; }
                std::string w;
                if (s[i] == '"') {
                    for (i++; i < s.size() && s[i] != '"'; i++) {
                        if (s[i] == '\\' && i + 1 < s.size()) { i++; w += s[i] == 'n' ? '\n' : s[i]; }
                        else w += s[i];
                    }
                    if (i >= s.size()) return bad(number, "unterminated string");
                    i++;
                    l.words.push_back(w);
                    l.quoted.push_back(true);
                    continue;
                }
                while (i < s.size() && !isspace((unsigned char) s[i]) && s[i] != '"') w += s[i++];
                l.words.push_back(w);
                l.quoted.push_back(false);
            }
            if (!l.words.empty()) out.push_back(l);
        }
        return true;
    }

    // Blocks open with a line ending in "{" and close with "}"; a network's properties may stand
    // among its nodes.
    bool blocks(const std::vector<Line>& lines, size_t& i, std::vector<Block>& out, Block* parent)
    {
        while (i < lines.size()) {
            const Line& l = lines[i];
            if (l.words[0] == "}") return parent ? true : bad(l.number, "unexpected '}'");
            if (l.words.back() != "{") {
                if (!parent) return bad(l.number, "'net' or 'class' block expected");
                parent->props.push_back(l);
                i++;
                continue;
            }
            Block b{l.number, l.words[0], l.words.size() > 2 ? l.words[1] : "", l.words.size() > 3 ? l.words[2] : "", {}, {}};
            bool known = !parent ? (b.kind == "net" && l.words.size() == 2) || (b.kind == "class" && l.words.size() == 3)
                                 : (b.kind == "node" && l.words.size() == 3) || (b.kind == "instance" && l.words.size() == 4);
            if (!known) return bad(l.number, "unknown block '" + b.kind + "'");
            i++;
            if (!parent) {
                if (!blocks(lines, i, b.children, &b)) return false;
            } else
                for (; i < lines.size() && lines[i].words[0] != "}"; i++) {
                    if (lines[i].words.back() == "{") return bad(lines[i].number, "blocks do not nest in a node");
                    b.props.push_back(lines[i]);
                }
            if (i >= lines.size()) return bad(lines.back().number, "missing '}'");
            i++;
            out.push_back(b);
        }
        return !parent || bad(lines.empty() ? 0 : lines.back().number, "missing '}'");
    }

    bool parse(const std::string& text, std::vector<Block>& out)
    {
        std::vector<Line> lines;
        size_t i = 0;
        return split(text, lines) && blocks(lines, i, out, nullptr);
    }

    int resolve(int d, const std::string& name, int line)
    {
        for (int n : nets[d].nodes) if (nodes[n].name == name) return n;
        bad(line, "unknown node " + name);
        return 0;
    }

    bool numbers(const Line& l, size_t from, std::vector<double>& out)
    {
        out.clear();
        for (size_t i = from; i < l.words.size(); i++) {
            char* end;
            out.push_back(strtod(l.words[i].c_str(), &end));
            if (*end || l.words[i].empty()) return bad(l.number, "number expected: " + l.words[i]);
        }
        return true;
    }

    static int index(const char* const* names, int count, const std::string& w)
    {
        for (int i = 0; i < count; i++) if (w == names[i]) return i;
        return -1;
    }

    // Creates the node of a block: its kind of node first, then what does not need other nodes.
    int create(int d, const Block& b, int cc)
    {
        int h = newHandle();
        Node& n = nodes[h];
        n.net = d;
        n.name = b.name;
        nets[d].nodes.push_back(h);
        if (b.kind == "instance") {
            n.category = CAT_INSTANCE;
            int of = 0;
            for (int c : collections[cc].classes) if (nets[c].name == b.of) of = c;
            if (!of) return bad(b.line, "unknown class " + b.of), 0;
            n.instanceOf = of;
            for (int o : nets[of].outputs) newOutput(h, o);
            return h;
        }
        n.category = -1;
        n.kind = -1;
        for (const Line& l : b.props) {
            const std::string& key = l.words[0];
            if (key == "category" && l.words.size() == 2) n.category = index(categories, 5, l.words[1]) + CAT_INSTANCE;
            else if (key == "kind" && l.words.size() == 2) n.kind = index(kinds, 4, l.words[1]);
            else if (key == "subtype" && l.words.size() == 2) n.subtype = index(subtypes, 4, l.words[1]) + SUB_LABEL;
            else if (key == "states") { n.labels.assign(l.words.begin() + 1, l.words.end()); n.values.resize(n.labels.size() + 1); }
            else if (key == "values" && !numbers(l, 1, n.values)) return 0;
        }
        if (n.category <= CAT_INSTANCE || n.kind < 0 || n.subtype < SUB_LABEL) return bad(b.line, "bad category, kind or subtype of " + b.name), 0;
        if (n.values.size() != n.labels.size() + 1) n.values.resize(n.labels.size() + 1);
        return h;
    }

    bool fill(int d, int h, const Block& b)
    {
        Node& n = nodes[h];
        for (const Line& l : b.props) {
            const std::string& key = l.words[0];
            std::vector<double> v;
            if (key == "label" && l.words.size() == 2) n.label = l.words[1];
            else if (key == "position" && l.words.size() == 3 && numbers(l, 1, v)) { n.x = v[0]; n.y = v[1]; }
            else if (key == "attribute" && l.words.size() == 3) {
                int a = newHandle();
                attributes[a] = Attribute{&n.attrs, l.words[1], l.words[2]};
                n.attrs.push_back(a);
            } else if (key == "parents")
                for (size_t i = 1; i < l.words.size(); i++) {
                    int p = resolve(d, l.words[i], l.number);
                    if (!p) return false;
                    n.parents.push_back(p);
                }
            else if (key == "bind" && l.words.size() == 3) {
                int a = resolve(n.instanceOf, l.words[1], l.number), c = resolve(d, l.words[2], l.number);
                if (!a || !c) return false;
                n.bindings[a] = c;
            } else if (key != "category" && key != "kind" && key != "subtype" && key != "states" && key != "values"
                       && key != "table" && key != "alpha" && key != "gamma" && key != "beta" && key != "model"
                       && key != "samples" && key != "expression")
                return bad(l.number, "unknown property " + key);
            if (!error.empty()) return false;
        }
        return true;
    }

    // Tables, CG parameters and models, once every node has its parents.
    bool finish(int d, int h, const Block& b)
    {
        Node& n = nodes[h];
        refreshTable(h);
        for (const Line& l : b.props) {
            const std::string& key = l.words[0];
            std::vector<double> v;
            if (key == "table") {
                if (!numbers(l, 1, v)) return false;
                if (!n.table || v.size() != numberLists[tables[n.table].data].size()) return bad(l.number, "wrong table size");
                numberLists[tables[n.table].data] = v;
            } else if (key == "alpha" || key == "gamma") {
                if (!numbers(l, 1, v)) return false;
                if (v.size() != n.alpha.size()) return bad(l.number, "wrong number of " + key + " values");
                (key == "alpha" ? n.alpha : n.gamma) = v;
            } else if (key == "beta" && l.words.size() > 1) {
                int p = resolve(d, l.words[1], l.number);
                if (!p || !numbers(l, 2, v)) return false;
                if (v.size() != n.alpha.size()) return bad(l.number, "wrong number of beta values");
                n.beta[p] = v;
            } else if (key == "model") {
                n.model = newHandle();
                Model& m = models[n.model];
                m.node = h;
                size_t size = 1;
                for (size_t i = 1; i < l.words.size(); i++) {
                    int p = resolve(d, l.words[i], l.number);
                    if (!p) return false;
                    m.nodes.push_back(p);
                    size *= nodes[p].labels.size();
                }
                m.exprs.assign(size, 0);
            } else if (key == "samples" && n.model && numbers(l, 1, v) && v.size() == 1) models[n.model].samples = v[0];
            else if (key == "expression" && n.model && l.words.size() == 3) {
                size_t i = atoi(l.words[1].c_str());
                std::string why;
                int e = parseExpr(l.words[2], d, why);
                if (!e || i >= models[n.model].exprs.size()) return bad(l.number, "bad expression: " + why);
                models[n.model].exprs[i] = e;
            }
            if (!error.empty()) return false;
        }
        return true;
    }

    void netProps(int d, const Block& b)
    {
        for (const Line& l : b.props) {
            std::vector<double> v;
            if (l.words[0] == "size" && l.words.size() == 3 && numbers(l, 1, v)) { nets[d].width = v[0]; nets[d].height = v[1]; }
            else if (l.words[0] == "attribute" && l.words.size() == 3) {
                int a = newHandle();
                attributes[a] = Attribute{&nets[d].attrs, l.words[1], l.words[2]};
                nets[d].attrs.push_back(a);
            } else if (l.words[0] == "inputs" || l.words[0] == "outputs") {
                for (size_t i = 1; i < l.words.size(); i++) {
                    int n = resolve(d, l.words[i], l.number);
                    if (n) (l.words[0] == "inputs" ? nets[d].inputs : nets[d].outputs).push_back(n);
                }
            } else if (l.words[0] != "size")
                bad(l.number, "unknown property " + l.words[0]);
        }
    }

    // Builds the nodes of blocks into network d; gives the new nodes.
    bool build(int d, const std::vector<const Block*>& children, int cc, std::vector<int>& made)
    {
        for (const Block* b : children) {
            if (b->kind != "node") continue;
            for (int n : nets[d].nodes) if (nodes[n].name == b->name) return bad(b->line, "node " + b->name + " defined twice");
            int h = create(d, *b, cc);
            if (!h) return false;
            made.push_back(h);
        }
        return true;
    }

    bool buildRest(int d, const std::vector<const Block*>& children, int cc, std::vector<int>& made)
    {
        for (const Block* b : children) {
            if (b->kind != "instance") continue;
            int h = create(d, *b, cc);
            if (!h) return false;
            made.push_back(h);
        }
        std::map<const Block*, int> of;
        size_t k = 0;
        for (const Block* b : children) if (b->kind == "node") of[b] = made[k++];
        for (const Block* b : children) if (b->kind == "instance") of[b] = made[k++];
        // The network keeps the nodes in the order of the text, an instance's outputs after it.
        std::vector<int> ordered;
        for (int n : nets[d].nodes)
            if (!std::count(made.begin(), made.end(), n) && !std::count(made.begin(), made.end(), nodes[n].instance)) ordered.push_back(n);
        for (const Block* b : children) {
            ordered.push_back(of[b]);
            for (int n : nets[d].nodes) if (nodes[n].instance == of[b]) ordered.push_back(n);
        }
        nets[d].nodes = ordered;
        for (const Block* b : children) if (!fill(d, of[b], *b)) return false;
        for (const Block* b : children) if (!finish(d, of[b], *b)) return false;
        return true;
    }

    int fail31()
    {
        parseError(env, listener, errorLine, error);
        return fail(E_PARSE);
    }
};

bool readFile(const std::string& name, std::string& text)
{
    std::ifstream in(name, std::ios::binary);
    if (!in) return false;
    std::ostringstream s;
    s << in.rdbuf();
    text = s.str();
    return true;
}

static void dropNet(JNIEnv* env, int d)
{
    std::vector<int> ns = nets[d].nodes;
    for (int n : ns) deleteNode(env, n);
    nets.erase(d);
}

// A string holding a newline is NET text, any other a file name.
bool source(JNIEnv* env, jstring text, std::string& out, std::string& file)
{
    if (!text) return fail(E_USAGE), false;
    out = str(env, text);
    if (out.find('\n') != std::string::npos) return true;
    file = out;
    if (!readFile(file, out)) return fail(E_IO), false;
    return true;
}

static int parseDomain(JNIEnv* env, const std::string& text, jobject listener)
{
    NetParser p{env, listener};
    std::vector<Block> bs;
    if (!p.parse(text, bs)) return p.fail31(), 0;
    if (bs.size() != 1 || bs[0].kind != "net") return p.bad(bs.empty() ? 1 : bs[0].line, "one 'net' block expected"), p.fail31(), 0;
    int d = newHandle();
    nets[d];
    std::vector<const Block*> children;
    for (auto& c : bs[0].children) children.push_back(&c);
    std::vector<int> made;
    p.netProps(d, bs[0]);
    if (!p.error.empty() || !p.build(d, children, 0, made) || !p.buildRest(d, children, 0, made)) {
        dropNet(env, d);
        return p.fail31(), 0;
    }
    lastError = 0;
    return d;
}

F(jint, hNetParseDomain)(JNIEnv* env, jobject, jstring text, jobject listener)
{
    std::string t, file;
    if (!source(env, text, t, file)) return 0;
    int d = parseDomain(env, t, listener);
    if (d) nets[d].fileName = file;
    return d;
}

static int parseClasses(JNIEnv* env, const std::string& text, int cc, jobject ccObj, jobject listener, const std::string& file)
{
    NetParser p{env, listener};
    std::vector<Block> bs;
    if (!p.parse(text, bs)) return p.fail31();
    std::vector<int> made;
    for (auto& b : bs) {
        if (b.kind != "class") return p.bad(b.line, "'class' block expected"), p.fail31();
        for (int c : collections[cc].classes)
            if (nets[c].name == b.name) return p.bad(b.line, "class " + b.name + " defined twice"), p.fail31();
    }
    std::vector<int> classes;
    for (auto& b : bs) {
        int c = newHandle();
        Net& k = nets[c];
        k.isClass = true;
        k.cc = cc;
        k.name = b.name;
        k.fileName = file;
        collections[cc].classes.push_back(c);
        classes.push_back(c);
    }
    auto undo = [&]() {
        for (int c : classes) {
            std::vector<int>& cs = collections[cc].classes;
            cs.erase(std::remove(cs.begin(), cs.end(), c), cs.end());
            dropNet(env, c);
        }
        return p.fail31();
    };
    std::vector<std::vector<int>> mades(bs.size());
    std::vector<std::vector<const Block*>> children(bs.size());
    for (size_t i = 0; i < bs.size(); i++) {
        for (auto& c : bs[i].children) children[i].push_back(&c);
        if (!p.build(classes[i], children[i], cc, mades[i])) return undo();
        p.netProps(classes[i], bs[i]);
        if (!p.error.empty()) return undo();
    }
    // A class that an instance needs and the collection lacks is asked of the listener.
    for (size_t i = 0; i < bs.size(); i++)
        for (auto* c : children[i]) {
            if (c->kind != "instance") continue;
            bool found = false;
            for (int k : collections[cc].classes) found = found || nets[k].name == c->of;
            if (!found && listener) {
                jclass lc = env->GetObjectClass(listener);
                jmethodID m = env->GetMethodID(lc, "insertClass", "(Ljava/lang/String;LCOM/garveren/HAPI/ClassCollection;)V");
                if (m) env->CallVoidMethod(listener, m, jstr(env, c->of), ccObj);
                else env->ExceptionClear();
            }
        }
    for (size_t i = 0; i < bs.size(); i++)
        if (!p.buildRest(classes[i], children[i], cc, mades[i])) return undo();
    return lastError = 0;
}

F(jint, hNetParseClasses)(JNIEnv* env, jobject, jstring text, jint cc, jobject ccObj, jobject listener)
{
    if (!collections.count(cc)) return fail(E_USAGE);
    std::string t, file;
    if (!source(env, text, t, file)) return lastError;
    return parseClasses(env, t, cc, ccObj, listener, file);
}

// The nodes of a NET file's network are added to network d; their list is given back.
static int parseNodes(JNIEnv* env, int d, jstring text, jobject listener)
{
    if (!net(d)) return 0;
    std::string t, file;
    if (!source(env, text, t, file)) return 0;
    NetParser p{env, listener};
    std::vector<Block> bs;
    if (!p.parse(t, bs)) return p.fail31(), 0;
    if (bs.empty()) return p.bad(1, "no network"), p.fail31(), 0;
    std::vector<const Block*> children;
    for (auto& c : bs[0].children) if (c.kind == "node") children.push_back(&c);
    std::vector<int> made;
    if (!p.build(d, children, 0, made) || !p.buildRest(d, children, 0, made)) {
        for (int n : made) removeNode(env, n);
        return p.fail31(), 0;
    }
    uncompile(env, d);
    return newList(made);
}

F(jint, hDomainParseNodes)(JNIEnv* env, jobject, jint d, jstring text, jobject listener) { return parseNodes(env, d, text, listener); }
F(jint, hClassParseNodes)(JNIEnv* env, jobject, jint c, jstring text, jobject listener) { return parseNodes(env, c, text, listener); }

int writeFile(JNIEnv* env, jstring name, const std::string& text)
{
    if (!name) return fail(E_USAGE);
    std::ofstream out(str(env, name), std::ios::binary);
    if (!(out << text)) return fail(E_IO);
    return lastError = 0;
}

F(jint, hDomainSaveAsNet)(JNIEnv* env, jobject, jint d, jstring file) { return net(d) ? writeFile(env, file, writeNet(d)) : lastError; }
F(jint, hClassSaveAsNet)(JNIEnv* env, jobject, jint c, jstring file) { return net(c) ? writeFile(env, file, writeNet(c)) : lastError; }

F(jint, hCCSaveAsNet)(JNIEnv* env, jobject, jint cc, jstring file)
{
    if (!collections.count(cc)) return fail(E_USAGE);
    return writeFile(env, file, writeCollection(cc));
}

F(jstring, hCCToNetString)(JNIEnv* env, jobject, jint cc)
{
    if (!collections.count(cc)) { fail(E_USAGE); return nullptr; }
    lastError = 0;
    return jstr(env, writeCollection(cc));
}

// --- KB files ---

static const std::string KB = "KB\n";

static int saveKB(JNIEnv* env, jstring file, jstring password, bool compiled, const std::string& text)
{
    return writeFile(env, file, KB + "password " + quote(password ? str(env, password) : "") + "\ncompiled "
                                    + (compiled ? "1" : "0") + "\n" + text);
}

// Reads a KB file: checks its password, gives its NET text and whether it was compiled.
static bool loadKB(JNIEnv* env, jstring file, jstring password, std::string& text, bool& compiled)
{
    std::string all;
    if (!file) return fail(E_USAGE), false;
    if (!readFile(str(env, file), all)) return fail(E_IO), false;
    std::istringstream in(all);
    std::string magic, line1, line2;
    std::getline(in, magic);
    std::getline(in, line1);
    std::getline(in, line2);
    if (magic + "\n" != KB || line1.compare(0, 9, "password ") || line2.compare(0, 9, "compiled ")) return fail(12), false;
    if (quote(password ? str(env, password) : "") != line1.substr(9)) return fail(E_INVALID_PASSWORD), false;
    compiled = line2 == "compiled 1";
    text = all.substr(magic.size() + line1.size() + line2.size() + 3);
    return true;
}

F(jint, hDomainSaveAsKB)(JNIEnv* env, jobject, jint d, jstring file, jstring password)
{
    Net* p = net(d);
    return p ? saveKB(env, file, password, p->compiled, writeNet(d)) : lastError;
}

F(jint, hDomainSave)(JNIEnv* env, jobject, jint d, jstring file, jint endian)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (endian < 0 || endian > 2) return fail(E_USAGE);
    return saveKB(env, file, nullptr, p->compiled, writeNet(d));
}

F(jint, hKBLoadDomain)(JNIEnv* env, jobject, jstring file, jstring password)
{
    std::string text;
    bool compiled;
    if (!loadKB(env, file, password, text, compiled)) return 0;
    int d = parseDomain(env, text, nullptr);
    if (!d) return 0;
    nets[d].fileName = str(env, file);
    if (compiled && PREFIX(hDomainCompile)(env, nullptr, d)) return 0;
    return d;
}

F(jint, hCCSaveAsKB)(JNIEnv* env, jobject, jint cc, jstring file, jstring password)
{
    if (!collections.count(cc)) return fail(E_USAGE);
    return saveKB(env, file, password, false, writeCollection(cc));
}

F(jint, hKBLoadClassCollection)(JNIEnv* env, jobject, jobject ccObj, jstring file, jstring password, jint license)
{
    if (license) return fail(E_INVALID_LICENSE), 0;
    std::string text;
    bool compiled;
    if (!loadKB(env, file, password, text, compiled)) return 0;
    int cc = newHandle();
    setBack(env, collections[cc].back, ccObj);
    if (parseClasses(env, text, cc, ccObj, nullptr, str(env, file))) {
        setBack(env, collections[cc].back, nullptr);
        collections.erase(cc);
        return 0;
    }
    return cc;
}

F(jstring, hDomainGetFileName)(JNIEnv* env, jobject, jint d)
{
    Net* p = net(d);
    return p && !p->fileName.empty() ? jstr(env, p->fileName) : nullptr;
}

F(jstring, hClassGetFileName)(JNIEnv* env, jobject o, jint c) { return PREFIX(hDomainGetFileName)(env, o, c); }

// --- log files ---

static int setLog(JNIEnv* env, int d, jstring file, bool append)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (p->log) fclose(p->log);
    p->log = nullptr;
    if (file && !(p->log = fopen(str(env, file).c_str(), append ? "a" : "w"))) return fail(E_IO);
    return 0;
}

F(jint, hDomainSetLogFile)(JNIEnv* env, jobject, jint d, jstring file, jboolean append) { return setLog(env, d, file, append); }
F(jint, hClassSetLogFile)(JNIEnv* env, jobject, jint c, jstring file, jboolean append) { return setLog(env, c, file, append); }
