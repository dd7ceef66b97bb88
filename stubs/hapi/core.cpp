// Stand-in for the native engine: handles, errors, lists, the licence answers, networks, nodes,
// attributes, edges and tables. It keeps what the Java side gives it and gives it back.
#include "hapi.h"
#include <algorithm>
#include <cctype>
#include <limits>

int lastError = 0;
std::map<int, Net> nets;
std::map<int, Node> nodes;
std::map<int, Table> tables;
std::map<int, Attribute> attributes;
std::map<int, std::vector<int>> lists;
std::map<int, std::vector<double>> numberLists;
std::map<int, JunctionTree> junctionTrees;
std::map<int, Clique> cliques;

static int lastHandle = 0;
int newHandle() { return ++lastHandle; }
int fail(int code) { lastError = code; return code; }

int newList(const std::vector<int>& items)
{
    int h = newHandle();
    lists[h] = items;
    lists[h].push_back(0);
    return h;
}

std::string str(JNIEnv* env, jstring s)
{
    const char* c = env->GetStringUTFChars(s, nullptr);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

jstring jstr(JNIEnv* env, const std::string& s) { return env->NewStringUTF(s.c_str()); }

void setBack(JNIEnv* env, jobject& slot, jobject obj)
{
    if (slot && env) env->DeleteGlobalRef(slot);
    slot = obj ? env->NewGlobalRef(obj) : nullptr;
}

jobject getBack(JNIEnv* env, jobject slot) { return slot ? env->NewLocalRef(slot) : nullptr; }

void logLine(int d, const std::string& line)
{
    if (nets[d].log) { fprintf(nets[d].log, "%s\n", line.c_str()); fflush(nets[d].log); }
}

Node* node(int h) { return find(nodes, h); }

Net* net(int h) { return find(nets, h); }

// The state a discrete node's evidence selects, or -1.
int selectedState(const Node& n)
{
    if (n.kind != KIND_DISCRETE || n.finding.empty() || std::count(n.finding.begin(), n.finding.end(), 0.0) != (long) n.finding.size() - 1)
        return -1;
    return std::find_if(n.finding.begin(), n.finding.end(), [](double v) { return v != 0; }) - n.finding.begin();
}

bool discrete(const Node& n) { return n.kind == KIND_DISCRETE && n.category != CAT_UTILITY; }

// The compiled form is dropped, and the Java side told so, whenever it goes stale.
void uncompile(JNIEnv* env, int h)
{
    Net& d = nets[h];
    if (!d.compiled) return;
    for (int jt : d.jts) {
        for (int c : junctionTrees[jt].cliques) { setBack(env, cliques[c].back, nullptr); cliques.erase(c); }
        setBack(env, junctionTrees[jt].back, nullptr);
        junctionTrees.erase(jt);
    }
    d.jts.clear();
    d.compiled = d.compressed = false;
    for (int n : d.nodes) { nodes[n].belief.clear(); nodes[n].propFinding.clear(); }
    if (d.back) {
        jclass c = env->FindClass("COM/garveren/HAPI/Domain");
        jmethodID m = c ? env->GetMethodID(c, "javaUnCompile", "()V") : nullptr;
        if (m) env->CallVoidMethod(d.back, m); else env->ExceptionClear();
    }
}

static int size(const std::vector<int>& ns)
{
    int s = 1;
    for (int n : ns) s *= (int) nodes[n].labels.size();
    return s;
}

// A node's table (a decision's: its policy) spans its discrete parents, then the node itself
// unless it is a utility or continuous node; a change of either gives a fresh table of 1s
// (utility 0s).
void refreshTable(int h)
{
    Node& n = nodes[h];
    if (n.category != CAT_CHANCE && n.category != CAT_UTILITY && n.category != CAT_DECISION) return;
    std::vector<int> ns;
    for (int p : n.parents) if (discrete(nodes[p])) ns.push_back(p);
    if (discrete(n)) ns.push_back(h);
    if (!n.table) {
        n.table = newHandle();
        tables[n.table].node = h;
        tables[n.table].data = newHandle();
    }
    Table& t = tables[n.table];
    std::vector<double>& data = numberLists[t.data];
    if (std::is_permutation(ns.begin(), ns.end(), t.nodes.begin(), t.nodes.end()) && (int) data.size() == size(ns))
        return;
    t.nodes = ns;
    data.assign(size(ns), n.category == CAT_UTILITY ? 0.0 : 1.0);
    if (n.kind == KIND_CONTINUOUS) {
        n.alpha.assign(data.size(), 0.0);
        n.gamma.assign(data.size(), 1.0);
        n.beta.clear();
    }
}

static void refreshChildren(int h)
{
    for (int c : nets[nodes[h].net].nodes)
        if (std::count(nodes[c].parents.begin(), nodes[c].parents.end(), h)) refreshTable(c);
}

static const char* descriptions[] = {
    "No error", "Usage error", "I/O error", "Out of memory",
    "CG influence diagrams are not supported", "Object defined twice", "Invalid name",
    "Cyclic network", "Size too large", "Fast retraction is not available", "Rounding error",
    "Invalid password", "Bad file", "Bad version", "Format error", "Domain not compiled",
    "Zero sum", "Negative probability", "Chain graph", "Enumeration error",
    "Bad order of decisions", "No equilibrium", "Inconsistency or underflow", "Overflow",
    "Low density", "Zero variance", "CG evidence incorporated", "Normalization error",
    "Domain compressed", "Table too large", "No value", "Parse error", "Locale error",
    "Invalid expression", "Syntax error", "Division by zero", "Inappropriate arguments",
    "Computation failed", "Insufficient state range", "Invalid state values",
    "Cyclic instance hierarchy", "Illegal binding", "Invalid license", "Expired license",
    "Demo limits exceeded", "JNI error", "General error"};

F(jint, hErrorCode)(JNIEnv*, jobject) { return lastError; }

F(jstring, hErrorDescription)(JNIEnv* env, jobject, jint code)
{
    if (code < 0 || code > 46) { fail(E_USAGE); return nullptr; }
    lastError = 0;
    return jstr(env, descriptions[code]);
}

F(jdouble, hINFINITY)(JNIEnv*, jobject) { lastError = 0; return std::numeric_limits<double>::max(); }

// The licence is refused, always.
F(jint, hNewLicense)(JNIEnv*, jobject, jstring, jstring, jstring, jstring, jint, jint, jint, jint)
{
    fail(E_INVALID_LICENSE);
    return 0;
}

extern "C" JNIEXPORT jboolean JNICALL
Java_COM_garveren_HAPI_Native_NativeHAPI2_h_1restriction_1allow_1plain(JNIEnv*, jclass) { return JNI_FALSE; }
extern "C" JNIEXPORT jboolean JNICALL
Java_COM_garveren_HAPI_Native_NativeHAPI2_h_1restriction_1allow_1gui(JNIEnv*, jclass) { return JNI_FALSE; }

// --- lists: they only serve the Java side's bookkeeping, so they leave the last error code as it is ---

F(jint, hNewList)(JNIEnv*, jobject, jint length)
{
    if (length < 0) return fail(E_USAGE), 0;
    int h = newHandle();
    lists[h].assign(length, 0);
    return h;
}

F(void, hListSetItem)(JNIEnv*, jobject, jint list, jint i, jint item)
{
    auto it = lists.find(list);
    if (it == lists.end() || i < 0 || i >= (int) it->second.size()) { fail(E_USAGE); return; }
    it->second[i] = item;
}

F(jint, hListGetItem)(JNIEnv*, jobject, jint list, jint i)
{
    auto it = lists.find(list);
    if (it == lists.end() || i < 0 || i >= (int) it->second.size()) return fail(E_USAGE), 0;
    return it->second[i];
}

F(void, hListDelete)(JNIEnv*, jobject, jint list) { lists.erase(list); }

F(jdouble, hNumberListGetItem)(JNIEnv*, jobject, jint list, jint i)
{
    auto it = numberLists.find(list);
    if (it == numberLists.end() || i < 0 || i >= (int) it->second.size()) return fail(E_USAGE), -1;
    lastError = 0;
    return it->second[i];
}

F(void, hNumberListSetItem)(JNIEnv*, jobject, jint list, jint i, jdouble item)
{
    auto it = numberLists.find(list);
    if (it == numberLists.end() || i < 0 || i >= (int) it->second.size()) { fail(E_USAGE); return; }
    lastError = 0;
    it->second[i] = item;
}

// --- attributes ---

static int setAttribute(JNIEnv* env, std::vector<int>& owner, jstring key, jstring value)
{
    if (!key) return fail(E_USAGE);
    std::string k = str(env, key);
    for (size_t i = 0; i < owner.size(); i++)
        if (attributes[owner[i]].key == k) {
            if (value) attributes[owner[i]].value = str(env, value);
            else { attributes.erase(owner[i]); owner.erase(owner.begin() + i); }
            return lastError = 0;
        }
    if (value) {
        int h = newHandle();
        attributes[h] = Attribute{&owner, k, str(env, value)};
        owner.push_back(h);
    }
    return lastError = 0;
}

static jstring getAttribute(JNIEnv* env, std::vector<int>& owner, jstring key)
{
    if (!key) { fail(E_USAGE); return nullptr; }
    lastError = 0;
    std::string k = str(env, key);
    for (int a : owner) if (attributes[a].key == k) return jstr(env, attributes[a].value);
    return nullptr;
}

F(jint, hNodeSetAttribute)(JNIEnv* env, jobject, jint n, jstring key, jstring value)
{
    Node* p = node(n);
    return p ? setAttribute(env, p->attrs, key, value) : lastError;
}

F(jstring, hNodeGetAttribute)(JNIEnv* env, jobject, jint n, jstring key)
{
    Node* p = node(n);
    return p ? getAttribute(env, p->attrs, key) : nullptr;
}

F(jint, hNodeGetFirstAttribute)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    return p && !p->attrs.empty() ? p->attrs[0] : 0;
}

F(jint, hDomainSetAttribute)(JNIEnv* env, jobject, jint d, jstring key, jstring value)
{
    Net* p = net(d);
    return p ? setAttribute(env, p->attrs, key, value) : lastError;
}

F(jstring, hDomainGetAttribute)(JNIEnv* env, jobject, jint d, jstring key)
{
    Net* p = net(d);
    return p ? getAttribute(env, p->attrs, key) : nullptr;
}

F(jint, hDomainGetFirstAttribute)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    return p && !p->attrs.empty() ? p->attrs[0] : 0;
}

F(jint, hAttributeGetNext)(JNIEnv*, jobject, jint a)
{
    auto it = attributes.find(a);
    if (it == attributes.end()) return fail(E_USAGE), 0;
    lastError = 0;
    std::vector<int>& o = *it->second.owner;
    auto pos = std::find(o.begin(), o.end(), a);
    return pos + 1 == o.end() ? 0 : *(pos + 1);
}

F(jstring, hAttributeGetKey)(JNIEnv* env, jobject, jint a)
{
    auto it = attributes.find(a);
    if (it == attributes.end()) { fail(E_USAGE); return nullptr; }
    lastError = 0;
    return jstr(env, it->second.key);
}

F(jstring, hAttributeGetValue)(JNIEnv* env, jobject, jint a)
{
    auto it = attributes.find(a);
    if (it == attributes.end()) { fail(E_USAGE); return nullptr; }
    lastError = 0;
    return jstr(env, it->second.value);
}

F(jobject, hAttributeGetBackpointer)(JNIEnv*, jobject, jint a)
{
    lastError = attributes.count(a) ? 0 : E_USAGE;
    return nullptr;
}

// --- domains ---

F(jint, hNewDomain)(JNIEnv*, jobject)
{
    lastError = 0;
    int h = newHandle();
    nets[h];
    return h;
}

void deleteNode(JNIEnv* env, int h)
{
    Node& n = nodes[h];
    setBack(env, n.back, nullptr);
    for (int a : n.attrs) attributes.erase(a);
    if (n.table) { numberLists.erase(tables[n.table].data); tables.erase(n.table); }
    if (n.model) {
        for (int e : models[n.model].exprs) if (e) deleteExpr(e);
        setBack(env, models[n.model].back, nullptr);
        models.erase(n.model);
    }
    nodes.erase(h);
}

F(jint, hDomainDelete)(JNIEnv* env, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    uncompile(env, d);
    for (int n : p->nodes) deleteNode(env, n);
    for (int a : p->attrs) attributes.erase(a);
    setBack(env, p->back, nullptr);
    if (p->log) fclose(p->log);
    nets.erase(d);
    return lastError = 0;
}

F(jint, hDomainSetBackpointer)(JNIEnv* env, jobject, jint d, jobject obj) { return setBackpointer(env, nets, d, obj); }

F(jobject, hDomainGetBackpointer)(JNIEnv* env, jobject, jint d)
{
    Net* p = net(d);
    return p ? getBack(env, p->back) : nullptr;
}

F(jint, hDomainSetNodeSize)(JNIEnv*, jobject, jint d, jint w, jint h)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (w < 0 || h < 0) return fail(E_USAGE);
    p->width = w;
    p->height = h;
    return 0;
}

F(jint, hDomainGetNodeWidth)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->width : -1; }
F(jint, hDomainGetNodeHeight)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->height : -1; }

static int newNode(JNIEnv* env, int d, int category, int kind)
{
    Net* p = net(d);
    if (!p) return 0;
    bool known = category >= CAT_INSTANCE && category <= CAT_FUNCTION;
    if (!known || (kind != KIND_DISCRETE && kind != KIND_CONTINUOUS && kind != KIND_OTHER))
        return fail(E_USAGE), 0;
    uncompile(env, d);
    int h = newHandle();
    Node& n = nodes[h];
    n.net = d;
    n.category = category;
    n.kind = kind;
    n.name = "N" + std::to_string(h);
    n.values.assign(1, 0.0);
    p->nodes.push_back(h);
    refreshTable(h);
    return h;
}

F(jint, hDomainNewNode)(JNIEnv* env, jobject, jint d, jint category, jint kind) { return newNode(env, d, category, kind); }
F(jint, hClassNewNode)(JNIEnv* env, jobject, jint c, jint category, jint kind) { return newNode(env, c, category, kind); }

F(jint, hDomainGetFirstNode)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    return p && !p->nodes.empty() ? p->nodes[0] : 0;
}

F(jint, hNodeGetNext)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return 0;
    std::vector<int>& ns = nets[p->net].nodes;
    auto pos = std::find(ns.begin(), ns.end(), n);
    return pos + 1 == ns.end() ? 0 : *(pos + 1);
}

static int byName(int d, const std::string& name)
{
    for (int n : nets[d].nodes) if (nodes[n].name == name) return n;
    return 0;
}

F(jint, hDomainGetNodeByName)(JNIEnv* env, jobject, jint d, jstring name)
{
    if (!net(d)) return 0;
    if (!name) return fail(E_USAGE), 0;
    return byName(d, str(env, name));
}

// --- nodes ---

bool validName(const std::string& s)
{
    bool valid = !s.empty() && (isalpha((unsigned char) s[0]) || s[0] == '_');
    for (char c : s) valid = valid && (isalnum((unsigned char) c) || c == '_');
    return valid;
}

F(jint, hNodeSetName)(JNIEnv* env, jobject, jint n, jstring name)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!name) return fail(E_USAGE);
    std::string s = str(env, name);
    if (!validName(s)) return fail(E_INVALID_NAME);
    int other = byName(p->net, s);
    if (other && other != n) return fail(E_TWICE);
    p->name = s;
    for (int o : nets[p->net].nodes)
        if (nodes[o].instance == n) nodes[o].name = s + "." + nodes[nodes[o].master].name;
    return 0;
}

F(jstring, hNodeGetName)(JNIEnv* env, jobject, jint n) { Node* p = node(n); return p ? jstr(env, p->name) : nullptr; }

F(jint, hNodeSetLabel)(JNIEnv* env, jobject, jint n, jstring label)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!label) return fail(E_USAGE);
    p->label = str(env, label);
    return 0;
}

F(jstring, hNodeGetLabel)(JNIEnv* env, jobject, jint n) { Node* p = node(n); return p ? jstr(env, p->label) : nullptr; }
F(jint, hNodeGetCategory)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->category : -1; }
F(jint, hNodeGetKind)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->kind : 2; }
F(jint, hNodeGetSubtype)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->subtype : 34; }

static void setStates(int h, int count)
{
    Node& n = nodes[h];
    n.labels.resize(count);
    size_t old = n.values.size();
    n.values.resize(count + 1);
    for (size_t i = old; i < n.values.size(); i++) n.values[i] = i;
    n.finding.clear();
    refreshTable(h);
    refreshChildren(h);
}

F(jint, hNodeSetSubtype)(JNIEnv*, jobject, jint n, jint subtype)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (p->kind != KIND_DISCRETE || subtype < SUB_LABEL || subtype > SUB_INTERVAL) return fail(E_USAGE);
    p->subtype = subtype;
    if (subtype == SUB_BOOLEAN) {
        setStates(n, 2);
        p->labels = {"false", "true"};
        p->values = {0, 1, 2};
    }
    return 0;
}

F(jint, hNodeSetDiscreteType)(JNIEnv* env, jobject, jobject obj, jint n, jint category, jint subtype)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (p->kind != KIND_DISCRETE || subtype < SUB_LABEL || subtype > SUB_INTERVAL) return fail(E_USAGE);
    p->category = category;
    p->subtype = subtype;
    setBack(env, p->back, obj);
    refreshTable(n);
    return 0;
}

F(jint, hNodeSetBackpointer)(JNIEnv* env, jobject, jint n, jobject obj) { return setBackpointer(env, nodes, n, obj); }

F(jobject, hNodeGetBackpointer)(JNIEnv* env, jobject, jint n) { Node* p = node(n); return p ? getBack(env, p->back) : nullptr; }

F(jint, hNodeSetPosition)(JNIEnv*, jobject, jint n, jint x, jint y)
{
    Node* p = node(n);
    if (!p) return lastError;
    p->x = x;
    p->y = y;
    return 0;
}

F(jint, hNodeGetXCoordinate)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->x : -1; }
F(jint, hNodeGetYCoordinate)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->y : -1; }

F(jint, hNodeSetNumberOfStates)(JNIEnv* env, jobject, jint n, jint count)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!discrete(*p) || count < 1) return fail(E_USAGE);
    uncompile(env, p->net);
    setStates(n, count);
    return 0;
}

F(jint, hNodeGetNumberOfStates)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return -1;
    if (!discrete(*p)) return fail(E_USAGE), -1;
    return (int) p->labels.size();
}

F(jint, hNodeSetStateLabel)(JNIEnv* env, jobject, jint n, jint i, jstring label)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!label || i < 0 || i >= (int) p->labels.size()) return fail(E_USAGE);
    p->labels[i] = str(env, label);
    return 0;
}

F(jstring, hNodeGetStateLabel)(JNIEnv* env, jobject, jint n, jint i)
{
    Node* p = node(n);
    if (!p) return nullptr;
    if (i < 0 || i >= (int) p->labels.size()) { fail(E_USAGE); return nullptr; }
    return jstr(env, p->labels[i]);
}

F(jint, hNodeSetStateValue)(JNIEnv*, jobject, jint n, jint i, jdouble value)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (i < 0 || i >= (int) p->values.size() - (p->subtype == SUB_INTERVAL ? 0 : 1)) return fail(E_USAGE);
    p->values[i] = value;
    return 0;
}

F(jdouble, hNodeGetStateValue)(JNIEnv*, jobject, jint n, jint i)
{
    Node* p = node(n);
    if (!p) return -1;
    if (i < 0 || i >= (int) p->values.size() - (p->subtype == SUB_INTERVAL ? 0 : 1)) return fail(E_USAGE), -1;
    return p->values[i];
}

F(jint, hNodeGetStateIndexFromLabel)(JNIEnv* env, jobject, jint n, jstring label)
{
    Node* p = node(n);
    if (!p) return -1;
    if (!label) return fail(E_USAGE), -1;
    auto pos = std::find(p->labels.begin(), p->labels.end(), str(env, label));
    return pos == p->labels.end() ? -1 : (int) (pos - p->labels.begin());
}

F(jint, hNodeGetStateIndexFromValue)(JNIEnv*, jobject, jint n, jdouble value)
{
    Node* p = node(n);
    if (!p) return -1;
    int states = (int) p->labels.size();
    for (int i = 0; i < states; i++)
        if (p->subtype == SUB_INTERVAL ? p->values[i] <= value && value < p->values[i + 1] : p->values[i] == value)
            return i;
    return -1;
}

// --- edges ---

static bool isAncestor(int a, int of)
{
    if (a == of) return true;
    for (int p : nodes[of].parents) if (isAncestor(a, p)) return true;
    return false;
}

static void structureChanged(JNIEnv* env, int h)
{
    uncompile(env, nodes[h].net);
    refreshTable(h);
}

F(jint, hNodeAddParent)(JNIEnv* env, jobject, jint n, jint parent)
{
    Node* p = node(n);
    Node* q = node(parent);
    if (!p || !q) return lastError;
    if (p->net != q->net || std::count(p->parents.begin(), p->parents.end(), parent)) return fail(E_USAGE);
    if (isAncestor(n, parent)) return fail(E_CYCLIC);
    p->parents.push_back(parent);
    structureChanged(env, n);
    return 0;
}

F(jint, hNodeRemoveParent)(JNIEnv* env, jobject, jint n, jint parent)
{
    Node* p = node(n);
    if (!p) return lastError;
    auto pos = std::find(p->parents.begin(), p->parents.end(), parent);
    if (pos == p->parents.end()) return fail(E_USAGE);
    p->parents.erase(pos);
    structureChanged(env, n);
    return 0;
}

F(jint, hNodeReverseEdge)(JNIEnv* env, jobject, jint n, jint parent)
{
    Node* p = node(n);
    if (!p) return lastError;
    auto pos = std::find(p->parents.begin(), p->parents.end(), parent);
    if (pos == p->parents.end()) return fail(E_USAGE);
    p->parents.erase(pos);
    if (isAncestor(parent, n)) { p->parents.insert(pos, parent); return fail(E_CYCLIC); }
    nodes[parent].parents.push_back(n);
    structureChanged(env, n);
    structureChanged(env, parent);
    return 0;
}

F(jint, hNodeSwitchParent)(JNIEnv* env, jobject, jint n, jint parent, jint other)
{
    Node* p = node(n);
    if (!p || !node(other)) return lastError;
    auto pos = std::find(p->parents.begin(), p->parents.end(), parent);
    if (pos == p->parents.end() || std::count(p->parents.begin(), p->parents.end(), other)
        || nodes[other].net != p->net)
        return fail(E_USAGE);
    if (isAncestor(n, other)) return fail(E_CYCLIC);
    *pos = other;
    structureChanged(env, n);
    return 0;
}

F(jint, hNodeGetModel)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->model : 0; }

F(jint, hNodeGetParents)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? newList(p->parents) : 0; }

F(jint, hNodeGetChildren)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return 0;
    std::vector<int> children;
    for (int c : nets[p->net].nodes)
        if (std::count(nodes[c].parents.begin(), nodes[c].parents.end(), n)) children.push_back(c);
    return newList(children);
}

// Removes a node with its edges, its place among a class's inputs and outputs, and an instance's
// output nodes.
void removeNode(JNIEnv* env, int n)
{
    int d = nodes[n].net;
    uncompile(env, d);
    std::vector<int> ns = nets[d].nodes;
    for (int c : ns) if (nodes.count(c) && nodes[c].instance == n) removeNode(env, c);
    for (std::vector<int>* v : {&nets[d].nodes, &nets[d].inputs, &nets[d].outputs})
        v->erase(std::remove(v->begin(), v->end(), n), v->end());
    for (int c : nets[d].nodes) {
        std::vector<int>& ps = nodes[c].parents;
        if (std::count(ps.begin(), ps.end(), n)) { ps.erase(std::find(ps.begin(), ps.end(), n)); refreshTable(c); }
        for (auto it = nodes[c].bindings.begin(); it != nodes[c].bindings.end();)
            it = it->second == n ? nodes[c].bindings.erase(it) : std::next(it);
    }
    deleteNode(env, n);
}

F(jint, hNodeDelete)(JNIEnv* env, jobject, jint n)
{
    if (!node(n)) return lastError;
    removeNode(env, n);
    return 0;
}

// --- tables ---

static Table* table(int h) { return find(tables, h); }

F(jint, hNodeGetTable)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return 0;
    refreshTable(n);
    if (!p->table) return fail(E_USAGE), 0;
    return p->table;
}

F(jint, hTableGetData)(JNIEnv*, jobject, jint t) { Table* p = table(t); return p ? p->data : 0; }
F(jint, hTableGetSize)(JNIEnv*, jobject, jint t) { Table* p = table(t); return p ? (int) numberLists[p->data].size() : -1; }
F(jint, hTableGetNodes)(JNIEnv*, jobject, jint t) { Table* p = table(t); return p ? newList(p->nodes) : 0; }

F(jint, hTableReorderNodes)(JNIEnv* env, jobject, jint t, jint list)
{
    Table* p = table(t);
    if (!p) return lastError;
    std::vector<int> order;
    for (int i = 0; lists.count(list) && lists[list][i]; i++) order.push_back(lists[list][i]);
    if (!std::is_permutation(order.begin(), order.end(), p->nodes.begin(), p->nodes.end()))
        return fail(E_USAGE);
    std::vector<double>& data = numberLists[p->data];
    std::vector<double> moved(data.size());
    int k = (int) order.size();
    std::vector<int> index(k, 0);
    for (size_t i = 0; i < data.size(); i++) {
        // index holds the states of the new order; find the old position of this configuration
        size_t old = 0;
        for (int n : p->nodes) {
            int s = index[std::find(order.begin(), order.end(), n) - order.begin()];
            old = old * nodes[n].labels.size() + s;
        }
        moved[i] = data[old];
        for (int j = k - 1; j >= 0 && ++index[j] == (int) nodes[order[j]].labels.size(); j--) index[j] = 0;
    }
    data = moved;
    p->nodes = order;
    if (p->node) uncompile(env, nodes[p->node].net);
    return 0;
}

F(jint, hTableDelete)(JNIEnv*, jobject, jint t)
{
    Table* p = table(t);
    if (!p) return lastError;
    if (p->node) return 0;  // a node's own table lives as long as the node
    for (auto& n : nodes) {
        if (n.second.experience == t) n.second.experience = 0;
        if (n.second.fading == t) n.second.fading = 0;
    }
    numberLists.erase(p->data);
    tables.erase(t);
    return 0;
}

F(jint, hNodeTouchTable)(JNIEnv* env, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return lastError;
    nets[p->net].tablesChanged = true;
    return 0;
}

// --- the same calls on classes ---

F(jint, hClassGetFirstNode)(JNIEnv* env, jobject o, jint c) { return PREFIX(hDomainGetFirstNode)(env, o, c); }
F(jint, hClassGetNodeByName)(JNIEnv* env, jobject o, jint c, jstring name) { return PREFIX(hDomainGetNodeByName)(env, o, c, name); }
F(jint, hClassSetAttribute)(JNIEnv* env, jobject o, jint c, jstring k, jstring v) { return PREFIX(hDomainSetAttribute)(env, o, c, k, v); }
F(jstring, hClassGetAttribute)(JNIEnv* env, jobject o, jint c, jstring k) { return PREFIX(hDomainGetAttribute)(env, o, c, k); }
F(jint, hClassGetFirstAttribute)(JNIEnv* env, jobject o, jint c) { return PREFIX(hDomainGetFirstAttribute)(env, o, c); }
F(jint, hClassSetNodeSize)(JNIEnv* env, jobject o, jint c, jint w, jint h) { return PREFIX(hDomainSetNodeSize)(env, o, c, w, h); }
F(jint, hClassGetNodeWidth)(JNIEnv* env, jobject o, jint c) { return PREFIX(hDomainGetNodeWidth)(env, o, c); }
F(jint, hClassGetNodeHeight)(JNIEnv* env, jobject o, jint c) { return PREFIX(hDomainGetNodeHeight)(env, o, c); }
