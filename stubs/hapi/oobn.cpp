// Stand-in for the native engine: class collections, classes, instance nodes with their inputs and
// outputs, and domains unfolded from classes, once or once per time slice.

// Names: an unfolded node is named after the instance nodes it lies in, joined with '.' ("I1.X");
// slice t of a time-sliced domain is prefixed "T<t>." (t from 0), and time t in the
// predicted-value calls is that slice.
#include "hapi.h"
#include <algorithm>
#include <functional>

std::map<int, ClassCollection> collections;

static ClassCollection* collection(int h) { return find(collections, h); }

static Net* cls(int h)
{
    Net* p = net(h);
    if (p && !p->isClass) { fail(E_USAGE); return nullptr; }
    return p;
}

F(jint, hNewClassCollection)(JNIEnv* env, jobject, jobject obj, jint license)
{
    if (license) return fail(E_INVALID_LICENSE), 0;
    lastError = 0;
    int h = newHandle();
    setBack(env, collections[h].back, obj);
    return h;
}

F(jint, hCCNewClass)(JNIEnv*, jobject, jint c)
{
    ClassCollection* p = collection(c);
    if (!p) return 0;
    int h = newHandle();
    Net& k = nets[h];
    k.isClass = true;
    k.cc = c;
    k.name = "C" + std::to_string(h);
    p->classes.push_back(h);
    return h;
}

static void deleteClass(JNIEnv* env, int c)
{
    Net& k = nets[c];
    std::vector<int> ns = k.nodes;
    for (int n : ns) if (nodes.count(n)) removeNode(env, n);
    std::vector<int>& cs = collections[k.cc].classes;
    cs.erase(std::remove(cs.begin(), cs.end(), c), cs.end());
    setBack(env, k.back, nullptr);
    nets.erase(c);
}

F(jint, hCCDelete)(JNIEnv* env, jobject, jint c)
{
    ClassCollection* p = collection(c);
    if (!p) return lastError;
    std::vector<int> cs = p->classes;
    for (int k : cs) deleteClass(env, k);
    setBack(env, p->back, nullptr);
    collections.erase(c);
    return 0;
}

F(jint, hCCGetMembers)(JNIEnv*, jobject, jint c) { ClassCollection* p = collection(c); return p ? newList(p->classes) : 0; }

F(jint, hCCGetClassByName)(JNIEnv* env, jobject, jint c, jstring name)
{
    ClassCollection* p = collection(c);
    if (!p) return 0;
    if (!name) return fail(E_USAGE), 0;
    std::string s = str(env, name);
    for (int k : p->classes) if (nets[k].name == s) return k;
    return 0;
}

F(jint, hClassDelete)(JNIEnv* env, jobject, jint c)
{
    if (!cls(c)) return lastError;
    for (auto& n : nodes)
        if (n.second.instanceOf == c) return fail(E_USAGE);
    deleteClass(env, c);
    return 0;
}

F(jint, hClassSetName)(JNIEnv* env, jobject, jint c, jstring name)
{
    Net* p = cls(c);
    if (!p) return lastError;
    if (!name) return fail(E_USAGE);
    std::string s = str(env, name);
    if (!validName(s)) return fail(E_INVALID_NAME);
    for (int k : collections[p->cc].classes)
        if (k != c && nets[k].name == s) return fail(E_TWICE);
    p->name = s;
    return 0;
}

F(jstring, hClassGetName)(JNIEnv* env, jobject, jint c) { Net* p = cls(c); return p ? jstr(env, p->name) : nullptr; }

F(jint, hClassSetBackpointer)(JNIEnv* env, jobject, jint c, jobject obj)
{
    Net* p = cls(c);
    if (!p) return lastError;
    setBack(env, p->back, obj);
    return 0;
}

F(jobject, hClassGetBackpointer)(JNIEnv* env, jobject, jint c) { Net* p = cls(c); return p ? getBack(env, p->back) : nullptr; }
F(jobject, hClassGetClassCollection)(JNIEnv* env, jobject, jint c) { Net* p = cls(c); return p ? getBack(env, collections[p->cc].back) : nullptr; }
F(jint, hClassGetInputs)(JNIEnv*, jobject, jint c) { Net* p = cls(c); return p ? newList(p->inputs) : 0; }
F(jint, hClassGetOutputs)(JNIEnv*, jobject, jint c) { Net* p = cls(c); return p ? newList(p->outputs) : 0; }

F(jint, hClassGetInstances)(JNIEnv*, jobject, jint c)
{
    Net* p = cls(c);
    if (!p) return 0;
    std::vector<int> r;
    for (int k : collections[p->cc].classes)
        for (int n : nets[k].nodes) if (nodes[n].instanceOf == c) r.push_back(n);
    return newList(r);
}

// --- instance nodes ---

static bool contains(int outer, int inner)
{
    if (outer == inner) return true;
    for (int n : nets[outer].nodes)
        if (nodes[n].instanceOf && contains(nodes[n].instanceOf, inner)) return true;
    return false;
}

// An output node of an instance: a copy of the class's output node, living in the home class.
int newOutput(int instance, int master)
{
    Node& m = nodes[master];
    int home = nodes[instance].net;
    int h = newHandle();
    Node& o = nodes[h];
    o.net = home;
    o.category = m.category;
    o.kind = m.kind;
    o.subtype = m.subtype;
    o.labels = m.labels;
    o.values = m.values;
    o.name = nodes[instance].name + "." + m.name;
    o.master = master;
    o.instance = instance;
    nets[home].nodes.push_back(h);
    return h;
}

static int outputOf(int instance, int master)
{
    for (int n : nets[nodes[instance].net].nodes)
        if (nodes[n].instance == instance && nodes[n].master == master) return n;
    return 0;
}

F(jint, hClassNewInstance)(JNIEnv*, jobject, jint home, jint of)
{
    if (!cls(home) || !cls(of)) return 0;
    if (nets[home].cc != nets[of].cc) return fail(E_USAGE), 0;
    if (contains(of, home)) return fail(E_CYCLIC_INSTANCE), 0;
    int h = newHandle();
    Node& n = nodes[h];
    n.net = home;
    n.category = CAT_INSTANCE;
    n.kind = KIND_DISCRETE;
    n.name = "I" + std::to_string(h);
    n.instanceOf = of;
    nets[home].nodes.push_back(h);
    for (int o : nets[of].outputs) newOutput(h, o);
    return h;
}

static Node* instanceNode(int n)
{
    Node* p = node(n);
    if (p && p->category != CAT_INSTANCE) { fail(E_USAGE); return nullptr; }
    return p;
}

F(jint, hNodeGetOutput)(JNIEnv*, jobject, jint n, jint master)
{
    if (!instanceNode(n)) return 0;
    int o = outputOf(n, master);
    if (!o) fail(E_USAGE);
    return o;
}

F(jint, hNodeSetInput)(JNIEnv*, jobject, jint n, jint classInput, jint input)
{
    Node* p = instanceNode(n);
    if (!p || !node(input)) return lastError;
    std::vector<int>& ins = nets[p->instanceOf].inputs;
    Node& a = nodes[classInput];
    Node& b = nodes[input];
    if (!std::count(ins.begin(), ins.end(), classInput) || b.net != p->net || a.category != b.category
        || a.kind != b.kind || a.labels.size() != b.labels.size())
        return fail(E_ILLEGAL_BINDING);
    p->bindings[classInput] = input;
    return 0;
}

F(jint, hNodeUnsetInput)(JNIEnv*, jobject, jint n, jint classInput)
{
    Node* p = instanceNode(n);
    if (!p) return lastError;
    p->bindings.erase(classInput);
    return 0;
}

F(jint, hNodeGetInput)(JNIEnv*, jobject, jint n, jint classInput)
{
    Node* p = instanceNode(n);
    return p && p->bindings.count(classInput) ? p->bindings[classInput] : 0;
}

F(jint, hNodeGetInstanceClass)(JNIEnv*, jobject, jint n) { Node* p = instanceNode(n); return p ? p->instanceOf : 0; }

// The new class's outputs and inputs are matched to the old ones by name.
F(jint, hNodeSubstituteClass)(JNIEnv* env, jobject, jint n, jint c)
{
    Node* p = instanceNode(n);
    if (!p || !cls(c)) return lastError;
    if (contains(c, p->net)) return fail(E_CYCLIC_INSTANCE);
    auto byName = [&](const std::vector<int>& in, const std::string& name) {
        for (int x : in) if (nodes[x].name == name) return x;
        return 0;
    };
    std::vector<int> ns = nets[p->net].nodes;
    for (int o : ns) {
        if (!nodes.count(o) || nodes[o].instance != n) continue;
        int m = byName(nets[c].outputs, nodes[nodes[o].master].name);
        if (m) nodes[o].master = m; else removeNode(env, o);
    }
    std::map<int, int> bindings;
    for (auto& b : p->bindings) {
        int m = byName(nets[c].inputs, nodes[b.first].name);
        if (m) bindings[m] = b.second;
    }
    p->bindings = bindings;
    p->instanceOf = c;
    for (int o : nets[c].outputs) if (!outputOf(n, o)) newOutput(n, o);
    return 0;
}

static int interfaceChange(int n, bool outputs, bool add)
{
    Node* p = node(n);
    if (!p) return lastError;
    Net& k = nets[p->net];
    std::vector<int>& v = outputs ? k.outputs : k.inputs;
    if (!k.isClass || p->category == CAT_INSTANCE || p->master || std::count(v.begin(), v.end(), n) == add)
        return fail(E_USAGE);
    if (add) v.push_back(n); else v.erase(std::find(v.begin(), v.end(), n));
    return 0;
}

F(jint, hNodeAddToInputs)(JNIEnv*, jobject, jint n) { return interfaceChange(n, false, true); }
F(jint, hNodeRemoveFromInputs)(JNIEnv*, jobject, jint n)
{
    if (interfaceChange(n, false, false)) return lastError;
    for (auto& m : nodes) m.second.bindings.erase(n);
    return 0;
}

F(jint, hNodeAddToOutputs)(JNIEnv*, jobject, jint n)
{
    if (interfaceChange(n, true, true)) return lastError;
    std::vector<int> instances;
    for (auto& m : nodes) if (m.second.instanceOf == nodes[n].net) instances.push_back(m.first);
    for (int i : instances) newOutput(i, n);
    return 0;
}

F(jint, hNodeRemoveFromOutputs)(JNIEnv* env, jobject, jint n)
{
    if (interfaceChange(n, true, false)) return lastError;
    std::vector<int> copies;
    for (auto& m : nodes) if (m.second.master == n) copies.push_back(m.first);
    for (int c : copies) removeNode(env, c);
    return 0;
}

F(jint, hNodeGetMaster)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? p->master : 0; }
F(jint, hNodeGetInstance)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (p && p->category == CAT_INSTANCE) return n;
    if (p && !p->instance) fail(E_USAGE);
    return p ? p->instance : 0;
}
F(jint, hNodeGetSource)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p ? newList(p->source) : 0; }

// --- unfolding ---

static void copyNode(int from, int to)
{
    Node& a = nodes[from];
    Node& b = nodes[to];
    b.category = a.category;
    b.kind = a.kind;
    b.subtype = a.subtype;
    b.labels = a.labels;
    b.values = a.values;
    b.label = a.label;
    b.x = a.x;
    b.y = a.y;
}

// Unfolds class c into domain d: its nodes get the prefix, its bound inputs become the nodes they
// are bound to (subst), and each instance is unfolded in turn. Returns class node -> domain node.
static std::map<int, int> unfoldClass(int c, int d, const std::string& prefix, const std::vector<int>& source,
                                      const std::map<int, int>& subst)
{
    std::map<int, int> map;
    std::vector<int> made;
    for (int n : nets[c].nodes) {
        Node& k = nodes[n];
        if (k.category == CAT_INSTANCE || k.master) continue;
        if (subst.count(n)) { map[n] = subst.at(n); continue; }
        int h = newHandle();
        Node& dn = nodes[h];
        dn.net = d;
        dn.name = prefix + k.name;
        copyNode(n, h);
        dn.source = source;
        dn.source.push_back(n);
        nets[d].nodes.push_back(h);
        map[n] = h;
        made.push_back(n);
    }
    // Instances in an order that has every bound node unfolded first.
    std::vector<int> todo;
    for (int n : nets[c].nodes) if (nodes[n].category == CAT_INSTANCE) todo.push_back(n);
    while (!todo.empty()) {
        auto ready = std::find_if(todo.begin(), todo.end(), [&](int i) {
            for (auto& b : nodes[i].bindings) if (!map.count(b.second)) return false;
            return true;
        });
        if (ready == todo.end()) ready = todo.begin();
        int i = *ready;
        todo.erase(ready);
        std::map<int, int> inner;
        for (auto& b : nodes[i].bindings) if (map.count(b.second)) inner[b.first] = map[b.second];
        std::vector<int> src = source;
        src.push_back(i);
        std::map<int, int> sub = unfoldClass(nodes[i].instanceOf, d, prefix + nodes[i].name + ".", src, inner);
        for (int o : nets[c].nodes) if (nodes[o].instance == i) map[o] = sub[nodes[o].master];
    }
    for (int n : made) {
        Node& k = nodes[n];
        Node& dn = nodes[map[n]];
        for (int p : k.parents) dn.parents.push_back(map[p]);
        refreshTable(map[n]);
        if (k.table) numberLists[tables[dn.table].data] = numberLists[tables[k.table].data];
        if (k.kind == KIND_CONTINUOUS) {
            dn.alpha = k.alpha;
            dn.gamma = k.gamma;
            for (auto& b : k.beta) dn.beta[map[b.first]] = b.second;
        }
        if (k.model) copyModel(n, map[n], map);
    }
    return map;
}

// slices = 0: the class unfolded once; otherwise once per slice, inputs bound to the outputs
// of the slice before.
int unfold(int c, int slices)
{
    int d = newHandle();
    nets[d];
    std::map<int, int> previous;
    for (int t = 0; t < std::max(slices, 1); t++) {
        std::map<int, int> subst;
        Net& k = nets[c];
        for (size_t i = 0; t > 0 && i < k.inputs.size() && i < k.outputs.size(); i++)
            subst[k.inputs[i]] = previous[k.outputs[i]];
        previous = unfoldClass(c, d, slices ? "T" + std::to_string(t) + "." : "", {}, subst);
        if (slices)
            for (auto& m : previous)
                if (!subst.count(m.first)) { nodes[m.second].slice = t; nodes[m.second].classNode = m.first; }
    }
    nets[d].dbnClass = slices ? c : 0;
    nets[d].slices = slices;
    return d;
}

extern "C" JNIEXPORT jint JNICALL PREFIX(hClassCreateDomain__I)(JNIEnv*, jobject, jint c)
{
    if (!cls(c)) return 0;
    return unfold(c, 0);
}

extern "C" JNIEXPORT jint JNICALL PREFIX(hClassCreateDomain__II)(JNIEnv*, jobject, jint c, jint slices)
{
    if (!cls(c)) return 0;
    if (slices < 1) return fail(E_USAGE), 0;
    return unfold(c, slices);
}

// The value of a node of a time-sliced domain in slice time, given the evidence propagated in its
// domain: the class is unrolled far enough, the evidence copied, and the node's slice enumerated.
static int predict(int n, int time, std::vector<double>& belief, double& mean, double& variance)
{
    Node* p = node(n);
    if (!p) return lastError;
    Net& d = nets[p->net];
    if (!d.dbnClass || !p->classNode || time < 0) return fail(E_USAGE);
    if (!d.compiled) return fail(E_NOT_COMPILED);
    int t = unfold(d.dbnClass, std::max(d.slices, time + 1));
    int target = 0;
    for (int m : nets[t].nodes) {
        for (int o : d.nodes)
            if (nodes[o].slice == nodes[m].slice && nodes[o].classNode == nodes[m].classNode) nodes[m].propFinding = nodes[o].propFinding;
        if (nodes[m].slice == time && nodes[m].classNode == p->classNode) target = m;
    }
    int status = posterior(t, target, belief, mean, variance);
    for (int m : nets[t].nodes) deleteNode(nullptr, m);
    nets.erase(t);
    return status ? fail(status) : (lastError = 0);
}

F(jdouble, hNodeGetPredictedBelief)(JNIEnv*, jobject, jint n, jint state, jint time)
{
    std::vector<double> belief;
    double mean, variance;
    if (predict(n, time, belief, mean, variance)) return -1;
    if (state < 0 || state >= (int) belief.size()) return fail(E_USAGE), -1;
    return belief[state];
}

F(jdouble, hNodeGetPredictedMean)(JNIEnv*, jobject, jint n, jint time)
{
    std::vector<double> belief;
    double mean = 0, variance;
    predict(n, time, belief, mean, variance);
    return mean;
}

F(jdouble, hNodeGetPredictedVariance)(JNIEnv*, jobject, jint n, jint time)
{
    std::vector<double> belief;
    double mean, variance = -1;
    if (predict(n, time, belief, mean, variance)) return -1;
    return variance;
}

F(jdouble, hNodeGetPredictedValue)(JNIEnv*, jobject, jint n, jint time)
{
    std::vector<double> belief;
    double mean = 0, variance;
    if (predict(n, time, belief, mean, variance)) return -1;
    return mean;
}
