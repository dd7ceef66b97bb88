// Stand-in for the native engine: compilation into junction trees (moral graph, triangulation,
// cliques from the elimination), evidence, and belief updating by enumerating the joint.
#include "hapi.h"
#include <algorithm>
#include <cmath>
#include <functional>
#include <set>

enum { EQ_NONE = 10, EQ_SUM = 11, EQ_MAX = 12, TM_CLIQUE_SIZE = 15, TM_CLIQUE_WEIGHT = 16,
       TM_FILL_IN_SIZE = 17, TM_FILL_IN_WEIGHT = 18, TM_TOTAL_WEIGHT = 19 };

typedef std::map<int, std::set<int>> Graph;

// The nodes a junction tree covers: chance and decision nodes.
static std::vector<int> treeNodes(int d)
{
    std::vector<int> r;
    for (int n : nets[d].nodes)
        if (nodes[n].category == CAT_CHANCE || nodes[n].category == CAT_DECISION) r.push_back(n);
    return r;
}

static double states(int n) { return nodes[n].kind == KIND_DISCRETE ? nodes[n].labels.size() : 1; }

static Graph moralGraph(int d)
{
    Graph g;
    std::vector<int> vs = treeNodes(d);
    for (int v : vs) g[v];
    for (int n : nets[d].nodes) {
        std::vector<int> family;
        for (int p : nodes[n].parents) if (g.count(p)) family.push_back(p);
        if (g.count(n)) family.push_back(n);
        for (int a : family) for (int b : family) if (a != b) g[a].insert(b);
    }
    return g;
}

static double score(const Graph& g, int v, int method)
{
    const std::set<int>& nb = g.at(v);
    double weight = states(v), fill = 0, fillWeight = 0;
    for (int a : nb) weight *= states(a);
    for (int a : nb) for (int b : nb)
        if (a < b && !g.at(a).count(b)) { fill++; fillWeight += states(a) * states(b); }
    switch (method) {
    case TM_CLIQUE_SIZE: return nb.size() + 1;
    case TM_FILL_IN_SIZE: return fill;
    case TM_FILL_IN_WEIGHT: return fillWeight;
    default: return weight;
    }
}

static void eliminate(Graph& g, int v, std::vector<std::vector<int>>* cliqueOut)
{
    std::set<int> nb = g[v];
    if (cliqueOut) {
        std::vector<int> c(nb.begin(), nb.end());
        c.insert(c.begin(), v);
        cliqueOut->push_back(c);
    }
    for (int a : nb) {
        for (int b : nb) if (a != b) g[a].insert(b);
        g[a].erase(v);
    }
    g.erase(v);
}

static bool cyclic(int d)
{
    std::map<int, int> mark;
    std::function<bool(int)> visit = [&](int n) {
        if (mark[n] == 1) return true;
        if (mark[n] == 2) return false;
        mark[n] = 1;
        for (int p : nodes[n].parents) if (visit(p)) return true;
        mark[n] = 2;
        return false;
    };
    for (int n : nets[d].nodes) if (visit(n)) return true;
    return false;
}

static int checkNet(int d)
{
    if (cyclic(d)) return fail(E_CYCLIC);
    for (int n : treeNodes(d))
        if (nodes[n].kind == KIND_DISCRETE && nodes[n].labels.empty()) return fail(E_USAGE);
    return lastError = 0;
}

static int triangulate(JNIEnv* env, int d, int method)
{
    if (!net(d) || checkNet(d)) return lastError;
    if (method < TM_CLIQUE_SIZE || method > TM_TOTAL_WEIGHT) return fail(E_USAGE);
    uncompile(env, d);
    Graph g = moralGraph(d);
    std::vector<int> order;
    while (!g.empty()) {
        int best = 0;
        double bestScore = 0;
        for (int v : treeNodes(d))
            if (g.count(v) && (!best || score(g, v, method) < bestScore)) { best = v; bestScore = score(g, v, method); }
        order.push_back(best);
        eliminate(g, best, nullptr);
    }
    nets[d].order = order;
    std::string names;
    for (int v : order) names += " " + nodes[v].name;
    logLine(d, "triangulation by heuristic " + std::to_string(method) + ": elimination order" + names);
    return 0;
}

F(jint, hDomainTriangulate)(JNIEnv* env, jobject, jint d, jint method) { return triangulate(env, d, method); }

F(jint, hDomainTriangulateWithOrder)(JNIEnv* env, jobject, jint d, jint list)
{
    if (!net(d) || checkNet(d)) return lastError;
    std::vector<int> order;
    for (int i = 0; lists.count(list) && lists[list][i]; i++) order.push_back(lists[list][i]);
    std::vector<int> vs = treeNodes(d);
    if (!std::is_permutation(order.begin(), order.end(), vs.begin(), vs.end())) return fail(E_USAGE);
    uncompile(env, d);
    nets[d].order = order;
    return 0;
}

F(jint, hDomainGetEliminationOrder)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return 0;
    if (p->order.empty()) return fail(E_NOT_COMPILED), 0;
    return newList(p->order);
}

static void propagateAll(int d, int equilibrium, int mode, bool evidence);

F(jint, hDomainCompile)(JNIEnv* env, jobject, jint d)
{
    if (!net(d) || checkNet(d)) return lastError;
    Net& dn = nets[d];
    std::vector<int> vs = treeNodes(d);
    if (!std::is_permutation(dn.order.begin(), dn.order.end(), vs.begin(), vs.end()) && triangulate(env, d, TM_CLIQUE_SIZE))
        return lastError;
    uncompile(env, d);
    Graph g = moralGraph(d), moral = g;
    std::vector<std::vector<int>> found, kept;
    for (int v : dn.order) eliminate(g, v, &found);
    for (size_t i = 0; i < found.size(); i++) {
        bool contained = false;
        std::vector<int> a = found[i];
        std::sort(a.begin(), a.end());
        for (size_t j = 0; j < found.size() && !contained; j++) {
            std::vector<int> b = found[j];
            std::sort(b.begin(), b.end());
            contained = j != i && std::includes(b.begin(), b.end(), a.begin(), a.end()) && (b.size() > a.size() || j < i);
        }
        if (!contained) kept.push_back(found[i]);
    }
    // One junction tree per connected component of the moral graph.
    std::map<int, int> component;
    for (int v : vs) {
        if (component.count(v)) continue;
        std::vector<int> stack = {v};
        component[v] = v;
        while (!stack.empty()) {
            int x = stack.back();
            stack.pop_back();
            for (int y : moral[x]) if (!component.count(y)) { component[y] = v; stack.push_back(y); }
        }
    }
    std::map<int, int> treeOf;  // component -> junction tree
    for (auto& c : kept) {
        int comp = component[c[0]];
        if (!treeOf.count(comp)) {
            int jt = newHandle();
            junctionTrees[jt].net = d;
            dn.jts.push_back(jt);
            treeOf[comp] = jt;
        }
        int h = newHandle();
        cliques[h].jt = treeOf[comp];
        cliques[h].members = c;
        junctionTrees[treeOf[comp]].cliques.push_back(h);
    }
    // Cliques are joined by the largest separator (a maximum spanning tree, grown from the root).
    for (int jt : dn.jts) {
        std::vector<int>& cs = junctionTrees[jt].cliques;
        std::set<int> in = {cs[0]};
        while (in.size() < cs.size()) {
            int bestA = 0, bestB = 0, bestSize = -1;
            for (int a : in) for (int b : cs) {
                if (in.count(b)) continue;
                int s = 0;
                for (int m : cliques[a].members) s += std::count(cliques[b].members.begin(), cliques[b].members.end(), m);
                if (s > bestSize) { bestA = a; bestB = b; bestSize = s; }
            }
            cliques[bestA].neighbors.push_back(bestB);
            cliques[bestB].neighbors.push_back(bestA);
            in.insert(bestB);
        }
    }
    dn.compiled = true;
    logLine(d, "compilation: " + std::to_string(moral.size()) + " nodes, " + std::to_string(kept.size()) + " cliques, "
                   + std::to_string(dn.jts.size()) + " junction trees");
    propagateAll(d, EQ_SUM, 20, false);
    return lastError = 0;
}

F(jboolean, hDomainIsCompiled)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p && p->compiled; }

F(jint, hDomainUncompile)(JNIEnv* env, jobject, jint d)
{
    if (!net(d)) return lastError;
    uncompile(env, d);
    return 0;
}

F(jint, hDomainGetFirstJunctionTree)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return 0;
    if (!p->compiled) return fail(E_NOT_COMPILED), 0;
    return p->jts.empty() ? 0 : p->jts[0];
}

static JunctionTree* tree(int h) { return find(junctionTrees, h); }

static Clique* clique(int h) { return find(cliques, h); }

F(jint, hJTGetNext)(JNIEnv*, jobject, jint jt)
{
    JunctionTree* t = tree(jt);
    if (!t) return 0;
    std::vector<int>& ts = nets[t->net].jts;
    auto pos = std::find(ts.begin(), ts.end(), jt);
    return pos + 1 == ts.end() ? 0 : *(pos + 1);
}

F(jint, hJTSetBackpointer)(JNIEnv* env, jobject, jint jt, jobject obj) { return setBackpointer(env, junctionTrees, jt, obj); }

F(jobject, hJTGetBackpointer)(JNIEnv* env, jobject, jint jt) { JunctionTree* t = tree(jt); return t ? getBack(env, t->back) : nullptr; }
F(jint, hJTGetCliques)(JNIEnv*, jobject, jint jt) { JunctionTree* t = tree(jt); return t ? newList(t->cliques) : 0; }
F(jint, hJTGetRoot)(JNIEnv*, jobject, jint jt) { JunctionTree* t = tree(jt); return t ? t->cliques[0] : 0; }

F(jint, hCliqueSetBackpointer)(JNIEnv* env, jobject, jint c, jobject obj) { return setBackpointer(env, cliques, c, obj); }

F(jobject, hCliqueGetBackpointer)(JNIEnv* env, jobject, jint c) { Clique* p = clique(c); return p ? getBack(env, p->back) : nullptr; }
F(jint, hCliqueGetNeighbors)(JNIEnv*, jobject, jint c) { Clique* p = clique(c); return p ? newList(p->neighbors) : 0; }
F(jint, hCliqueGetMembers)(JNIEnv*, jobject, jint c) { Clique* p = clique(c); return p ? newList(p->members) : 0; }
F(jint, hCliqueGetJunctionTree)(JNIEnv*, jobject, jint c) { Clique* p = clique(c); return p ? p->jt : 0; }

static int treeOfNode(int n)
{
    for (int jt : nets[nodes[n].net].jts)
        for (int c : junctionTrees[jt].cliques)
            if (std::count(cliques[c].members.begin(), cliques[c].members.end(), n)) return jt;
    return 0;
}

F(jint, hNodeGetJunctionTree)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return 0;
    if (!nets[p->net].compiled) return fail(E_NOT_COMPILED), 0;
    int jt = treeOfNode(n);
    if (!jt) fail(E_USAGE);
    return jt;
}

// --- enumeration of the joint ---

static std::vector<int> discreteNodes(const std::vector<int>& vs)
{
    std::vector<int> r;
    for (int v : vs) if (nodes[v].kind == KIND_DISCRETE) r.push_back(v);
    return r;
}

// Calls visit(configuration, weight) for every configuration of the domain's discrete nodes: the
// product of the chance tables (decisions uniform), times the propagated evidence of the nodes in
// withEvidence, times the mask that approximate left.
static void enumerate(int d, const std::set<int>& withEvidence,
                      const std::function<void(const std::vector<int>&, double, const Gauss&)>& visit)
{
    bool cg = false;
    for (int n : treeNodes(d)) cg = cg || nodes[n].kind == KIND_CONTINUOUS;
    Gauss none;
    std::vector<int> vars = discreteNodes(treeNodes(d));
    std::vector<int> x(vars.size(), 0);
    Net& dn = nets[d];
    bool masked = !dn.mask.empty() && dn.maskVars == vars;
    for (size_t k = 0;; k++) {
        double w = masked && !dn.mask[k] ? 0 : 1;
        for (size_t i = 0; i < vars.size() && w; i++) {
            Node& n = nodes[vars[i]];
            if (n.category == CAT_DECISION) w /= n.labels.size();
            else {
                w *= numberLists[tables[n.table].data][configuration(vars[i], vars, x)];
            }
            if (withEvidence.count(vars[i]) && !n.propFinding.empty()) w *= n.propFinding[x[i]];
        }
        if (cg && w) {
            Gauss g = gaussian(d, vars, x, withEvidence);
            visit(x, w * g.likelihood, g);
        } else
            visit(x, w, none);
        int j = (int) vars.size() - 1;
        for (; j >= 0 && ++x[j] == (int) nodes[vars[j]].labels.size(); j--) x[j] = 0;
        if (j < 0) break;
    }
}

static std::vector<int> members(int jt)
{
    std::set<int> s;
    for (int c : junctionTrees[jt].cliques) s.insert(cliques[c].members.begin(), cliques[c].members.end());
    std::vector<int> r;
    for (int n : nets[junctionTrees[jt].net].nodes) if (s.count(n)) r.push_back(n);
    return r;
}

// Propagates one junction tree; evidence = false gives the initial (prior) state.
static int propagateTree(int jt, int equilibrium, bool evidence)
{
    int d = junctionTrees[jt].net;
    std::vector<int> vars = discreteNodes(treeNodes(d)), own = members(jt);
    std::set<int> mine(own.begin(), own.end());
    for (int v : own) nodes[v].propFinding = evidence ? nodes[v].finding : std::vector<double>();
    std::vector<std::vector<double>> marg(vars.size()), prior(vars.size());
    for (size_t i = 0; i < vars.size(); i++) {
        marg[i].assign(nodes[vars[i]].labels.size(), 0);
        prior[i] = marg[i];
    }
    double total = 0, best = 0, priorTotal = 0;
    std::map<int, double> first, second;  // weighted moments of the continuous members
    std::map<std::vector<int>, double> joint;  // P(configuration of this tree's discrete members, its evidence)
    enumerate(d, mine, [&](const std::vector<int>& x, double w, const Gauss& g) {
        total += w;
        if (equilibrium == EQ_MAX) {
            std::vector<int> key = x;
            for (size_t i = 0; i < x.size(); i++) if (!mine.count(vars[i])) key[i] = -1;
            joint[key] += w;
        }
        for (size_t i = 0; i < x.size(); i++) marg[i][x[i]] += w;
        for (size_t i = 0; i < g.vars.size(); i++) {
            first[g.vars[i]] += w * g.mu[i];
            second[g.vars[i]] += w * (g.S[i][i] + g.mu[i] * g.mu[i]);
        }
    });
    if (total <= 0) return fail(E_INCONSISTENT);
    if (equilibrium == EQ_MAX) {  // maximise over this tree's configurations, the other trees summed out
        for (auto& m : marg) std::fill(m.begin(), m.end(), 0);
        for (auto& j : joint) {
            best = std::max(best, j.second);
            for (size_t i = 0; i < vars.size(); i++)
                if (j.first[i] >= 0) marg[i][j.first[i]] = std::max(marg[i][j.first[i]], j.second);
        }
    }
    enumerate(d, {}, [&](const std::vector<int>& x, double w, const Gauss&) {
        priorTotal += w;
        for (size_t i = 0; i < x.size(); i++) prior[i][x[i]] += w;
    });
    double conflict = 1;
    for (size_t i = 0; i < vars.size(); i++) {
        const std::vector<double>& e = nodes[vars[i]].propFinding;
        if (!mine.count(vars[i]) || e.empty()) continue;
        double pe = 0;
        for (size_t s = 0; s < e.size(); s++) pe += prior[i][s] / priorTotal * e[s];
        conflict *= pe;
    }
    for (size_t i = 0; i < vars.size(); i++) {
        if (!mine.count(vars[i])) continue;
        for (double& b : marg[i]) b /= equilibrium == EQ_MAX ? best : total;
        nodes[vars[i]].belief = marg[i];
    }
    for (int v : own)
        if (nodes[v].kind == KIND_CONTINUOUS) {
            nodes[v].mean = first[v] / total;
            nodes[v].variance = std::max(0.0, second[v] / total - nodes[v].mean * nodes[v].mean);
        }
    junctionTrees[jt].normalization = (equilibrium == EQ_MAX ? best : total) / priorTotal;
    junctionTrees[jt].conflict = conflict * priorTotal / total;
    return lastError = 0;
}

static void propagateAll(int d, int equilibrium, int mode, bool evidence)
{
    Net& dn = nets[d];
    dn.normalization = dn.conflict = 1;
    for (int jt : dn.jts) {
        if (propagateTree(jt, equilibrium, evidence)) return;
        dn.normalization *= junctionTrees[jt].normalization;
        dn.conflict *= junctionTrees[jt].conflict;
    }
    dn.equilibrium = equilibrium;
    dn.mode = mode;
    logLine(d, std::string("propagation: ") + (equilibrium == EQ_MAX ? "max" : "sum") + " equilibrium, "
                   + (mode == 21 ? "fast retraction" : "normal") + " mode");
    dn.tablesChanged = false;
}

static int checkPropagate(int d, int equilibrium, int mode)
{
    if (!nets[d].compiled) return fail(E_NOT_COMPILED);
    if ((equilibrium != EQ_SUM && equilibrium != EQ_MAX) || (mode != 20 && mode != 21)) return fail(E_USAGE);
    return 0;
}

F(jint, hDomainPropagate)(JNIEnv*, jobject, jint d, jint equilibrium, jint mode)
{
    if (!net(d) || checkPropagate(d, equilibrium, mode)) return lastError;
    propagateAll(d, equilibrium, mode, true);
    return lastError;
}

F(jint, hJTPropagate)(JNIEnv*, jobject, jint jt, jint equilibrium, jint mode)
{
    JunctionTree* t = tree(jt);
    if (!t || checkPropagate(t->net, equilibrium, mode)) return lastError;
    if (propagateTree(jt, equilibrium, true)) return lastError;
    nets[t->net].equilibrium = equilibrium;
    nets[t->net].mode = mode;
    return 0;
}

// --- evidence ---

static Node* evidenceNode(int n, int state)
{
    Node* p = node(n);
    if (p && (p->kind != KIND_DISCRETE || p->category == CAT_UTILITY || state < 0 || state >= (int) p->labels.size())) {
        fail(E_USAGE);
        return nullptr;
    }
    return p;
}

F(jint, hNodeSelectState)(JNIEnv*, jobject, jint n, jint state)
{
    Node* p = evidenceNode(n, state);
    if (!p) return lastError;
    p->finding.assign(p->labels.size(), 0);
    p->finding[state] = 1;
    return 0;
}

F(jint, hNodeEnterFinding)(JNIEnv*, jobject, jint n, jint state, jdouble value)
{
    Node* p = evidenceNode(n, state);
    if (!p) return lastError;
    if (value < 0) return fail(E_USAGE);
    if (p->finding.empty()) p->finding.assign(p->labels.size(), 1);
    p->finding[state] = value;
    return 0;
}

F(jint, hNodeRetractFindings)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return lastError;
    p->finding.clear();
    return 0;
}

F(jint, hDomainRetractFindings)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    for (int n : p->nodes) nodes[n].finding.clear();
    return 0;
}

static bool likelihood(const std::vector<double>& e)
{
    if (e.size() == 1) return false;  // a continuous node's entered value
    for (double v : e) if (v != 0 && v != 1) return true;
    return false;
}

F(jdouble, hNodeGetEnteredFinding)(JNIEnv*, jobject, jint n, jint state)
{
    Node* p = evidenceNode(n, state);
    return !p ? -1 : p->finding.empty() ? 1 : p->finding[state];
}

F(jdouble, hNodeGetPropagatedFinding)(JNIEnv*, jobject, jint n, jint state)
{
    Node* p = evidenceNode(n, state);
    return !p ? -1 : p->propFinding.empty() ? 1 : p->propFinding[state];
}

F(jboolean, hNodeEvidenceIsEntered)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && !p->finding.empty(); }
F(jboolean, hNodeLikelihoodIsEntered)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && likelihood(p->finding); }
F(jboolean, hNodeEvidenceIsPropagated)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && !p->propFinding.empty(); }
F(jboolean, hNodeLikelihoodIsPropagated)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && likelihood(p->propFinding); }
F(jboolean, hNodeEvidenceToPropagate)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && p->finding != p->propFinding; }

F(jdouble, hNodeGetBelief)(JNIEnv*, jobject, jint n, jint state)
{
    Node* p = evidenceNode(n, state);
    if (!p) return -1;
    if (!nets[p->net].compiled || p->belief.empty()) return fail(E_NOT_COMPILED), -1;
    return p->belief[state];
}

// The statuses of a set of nodes: a domain's, or a junction tree's.
static bool anyNode(const std::vector<int>& ns, const std::function<bool(Node&)>& test)
{
    for (int n : ns) if (test(nodes[n])) return true;
    return false;
}

F(jboolean, hDomainEvidenceToPropagate)(JNIEnv*, jobject, jint d)
{
    return net(d) && anyNode(nets[d].nodes, [](Node& n) { return n.finding != n.propFinding; });
}

F(jboolean, hDomainEvidenceIsPropagated)(JNIEnv*, jobject, jint d)
{
    return net(d) && anyNode(nets[d].nodes, [](Node& n) { return !n.propFinding.empty(); });
}

F(jboolean, hDomainLikelihoodIsPropagated)(JNIEnv*, jobject, jint d)
{
    return net(d) && anyNode(nets[d].nodes, [](Node& n) { return likelihood(n.propFinding); });
}

F(jboolean, hJTEvidenceToPropagate)(JNIEnv*, jobject, jint jt)
{
    return tree(jt) && anyNode(members(jt), [](Node& n) { return n.finding != n.propFinding; });
}

F(jboolean, hJTEvidenceIsPropagated)(JNIEnv*, jobject, jint jt)
{
    return tree(jt) && anyNode(members(jt), [](Node& n) { return !n.propFinding.empty(); });
}

F(jboolean, hJTLikelihoodIsPropagated)(JNIEnv*, jobject, jint jt)
{
    return tree(jt) && anyNode(members(jt), [](Node& n) { return likelihood(n.propFinding); });
}

F(jboolean, hDomainEquilibriumIs)(JNIEnv*, jobject, jint d, jint eq) { Net* p = net(d); return p && p->compiled && p->equilibrium == eq; }
F(jboolean, hDomainEvidenceModeIs)(JNIEnv*, jobject, jint d, jint mode) { Net* p = net(d); return p && p->compiled && p->mode == mode; }
F(jboolean, hDomainTablesToPropagate)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p && p->compiled && p->tablesChanged; }
F(jboolean, hDomainCGEvidenceIsPropagated)(JNIEnv*, jobject, jint d)
{
    return net(d) && anyNode(nets[d].nodes, [](Node& n) { return n.kind == KIND_CONTINUOUS && !n.propFinding.empty(); });
}
F(jboolean, hJTEquilibriumIs)(JNIEnv*, jobject, jint jt, jint eq) { JunctionTree* t = tree(jt); return t && nets[t->net].equilibrium == eq; }
F(jboolean, hJTEvidenceModeIs)(JNIEnv*, jobject, jint jt, jint mode) { JunctionTree* t = tree(jt); return t && nets[t->net].mode == mode; }
F(jboolean, hJTTablesToPropagate)(JNIEnv*, jobject, jint jt) { JunctionTree* t = tree(jt); return t && nets[t->net].tablesChanged; }
F(jboolean, hJTCgEvidenceIsPropagated)(JNIEnv*, jobject, jint jt)
{
    return tree(jt) && anyNode(members(jt), [](Node& n) { return n.kind == KIND_CONTINUOUS && !n.propFinding.empty(); });
}

F(jdouble, hDomainGetConflict)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return -1;
    if (!p->compiled) return fail(E_NOT_COMPILED), -1;
    return p->conflict;
}

F(jdouble, hJTGetConflict)(JNIEnv*, jobject, jint jt) { JunctionTree* t = tree(jt); return t ? t->conflict : -1; }

F(jdouble, hDomainGetNormalizationConstant)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return -1;
    if (!p->compiled) return fail(E_NOT_COMPILED), -1;
    return p->normalization;
}

F(jdouble, hDomainGetLogNormalizationConstant)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return 1;
    if (!p->compiled) return fail(E_NOT_COMPILED), 1;
    return std::log(p->normalization);
}

// The joint of the given discrete nodes under the last propagation.
F(jint, hDomainGetMarginal)(JNIEnv*, jobject, jint d, jint list)
{
    Net* p = net(d);
    if (!p) return 0;
    if (!p->compiled) return fail(E_NOT_COMPILED), 0;
    std::vector<int> want;
    for (int i = 0; lists.count(list) && lists[list][i]; i++) want.push_back(lists[list][i]);
    std::vector<int> vars = discreteNodes(treeNodes(d));
    std::vector<int> at;
    size_t size = 1;
    for (int n : want) {
        auto pos = std::find(vars.begin(), vars.end(), n);
        if (pos == vars.end()) return fail(E_USAGE), 0;
        at.push_back(pos - vars.begin());
        size *= nodes[n].labels.size();
    }
    std::vector<double> data(size, 0);
    double total = 0;
    std::vector<int> all = nets[d].nodes;
    enumerate(d, std::set<int>(all.begin(), all.end()), [&](const std::vector<int>& x, double w, const Gauss&) {
        size_t idx = 0;
        for (size_t i = 0; i < want.size(); i++) idx = idx * nodes[want[i]].labels.size() + x[at[i]];
        data[idx] = p->equilibrium == EQ_MAX ? std::max(data[idx], w) : data[idx] + w;
        total = p->equilibrium == EQ_MAX ? std::max(total, w) : total + w;
    });
    if (total <= 0) return fail(E_INCONSISTENT), 0;
    for (double& v : data) v /= total;
    int t = newHandle();
    tables[t].nodes = want;
    tables[t].data = newHandle();
    numberLists[tables[t].data] = data;
    return t;
}

F(jint, hDomainInitialize)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (!p->compiled) return fail(E_NOT_COMPILED);
    for (int n : p->nodes) nodes[n].finding.clear();
    propagateAll(d, EQ_SUM, 20, false);
    return lastError;
}

F(jint, hDomainSaveToMemory)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    return p->compiled ? 0 : fail(E_NOT_COMPILED);
}

F(jint, hDomainResetInferenceEngine)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (!p->compiled) return fail(E_NOT_COMPILED);
    propagateAll(d, EQ_SUM, 20, false);
    return lastError;
}

// --- approximation ---

F(jdouble, hDomainApproximate)(JNIEnv*, jobject, jint d, jdouble epsilon)
{
    Net* p = net(d);
    if (!p) return -1;
    if (!p->compiled) return fail(E_NOT_COMPILED), -1;
    if (epsilon < 0 || epsilon > 1) return fail(E_USAGE), -1;
    std::vector<int> vars = discreteNodes(treeNodes(d));
    std::vector<double> joint;
    enumerate(d, {}, [&](const std::vector<int>&, double w, const Gauss&) { joint.push_back(w); });
    double total = 0;
    for (double w : joint) total += w;
    std::vector<size_t> idx(joint.size());
    for (size_t i = 0; i < idx.size(); i++) idx[i] = i;
    std::stable_sort(idx.begin(), idx.end(), [&](size_t a, size_t b) { return joint[a] < joint[b]; });
    p->maskVars = vars;
    p->mask.assign(joint.size(), 1);
    double removed = 0;
    for (size_t i : idx) {
        if (joint[i] == 0) { p->mask[i] = 0; continue; }
        if (removed + joint[i] / total >= epsilon) break;
        removed += joint[i] / total;
        p->mask[i] = 0;
    }
    p->approximation = 1 - removed;
    propagateAll(d, EQ_SUM, 20, false);
    return lastError ? -1 : p->approximation;
}

F(jdouble, hDomainCompress)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return -1;
    if (!p->compiled) return fail(E_NOT_COMPILED), -1;
    p->compressed = true;
    return p->approximation;
}

F(jboolean, hDomainIsCompressed)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p && p->compressed; }

F(jdouble, hDomainGetApproximationConstant)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->approximation : -1; }

// --- settings kept and returned ---

F(jint, hDomainSetConcurrencyLevel)(JNIEnv*, jobject, jint d, jint v) { return setSetting(d, &Net::concurrency, (int) v, v >= 1); }

F(jint, hDomainGetConcurrencyLevel)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->concurrency : -1; }

F(jint, hDomainSetGrainSize)(JNIEnv*, jobject, jint d, jint v) { return setSetting(d, &Net::grain, (int) v, v >= 1); }

F(jint, hDomainGetGrainSize)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->grain : -1; }

F(jint, hDomainSetMaxNumberOfSeparators)(JNIEnv*, jobject, jint d, jint v) { return setSetting(d, &Net::maxSeparators, (int) v, v >= 0); }

F(jint, hDomainGetMaxNumberOfSeparators)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->maxSeparators : -1; }

// The posterior of one node given the evidence of every node of the domain, compiled or not;
// a function node's value is computed from the posterior means.
int posterior(int d, int n, std::vector<double>& belief, double& mean, double& variance)
{
    std::vector<int> vars = discreteNodes(treeNodes(d));
    std::vector<int> all = nets[d].nodes;
    size_t at = std::find(vars.begin(), vars.end(), n) - vars.begin();
    if (at < vars.size()) belief.assign(nodes[n].labels.size(), 0);
    std::map<int, double> first, second;
    double total = 0;
    enumerate(d, std::set<int>(all.begin(), all.end()), [&](const std::vector<int>& x, double w, const Gauss& g) {
        total += w;
        if (at < vars.size()) belief[x[at]] += w;
        for (size_t i = 0; i < g.vars.size(); i++) {
            first[g.vars[i]] += w * g.mu[i];
            second[g.vars[i]] += w * (g.S[i][i] + g.mu[i] * g.mu[i]);
        }
    });
    if (total <= 0) return E_INCONSISTENT;
    for (double& b : belief) b /= total;
    for (auto& f : first) {
        nodes[f.first].mean = f.second / total;
        nodes[f.first].variance = second[f.first] / total - nodes[f.first].mean * nodes[f.first].mean;
    }
    mean = nodes[n].mean;
    variance = nodes[n].variance;
    if (nodes[n].category == CAT_FUNCTION) {
        int error = 0;
        nets[d].compiled = true;  // the means above stand for the continuous nodes' values
        mean = functionValue(n, error);
        nets[d].compiled = false;
        return error;
    }
    return 0;
}

// The nodes whose configurations enumerateAll visits, in its order.
std::vector<int> enumerated(int d) { return discreteNodes(treeNodes(d)); }

void enumerateAll(int d, const std::function<void(const std::vector<int>&, double, const Gauss&)>& visit)
{
    std::vector<int> all = nets[d].nodes;
    enumerate(d, std::set<int>(all.begin(), all.end()), visit);
}
