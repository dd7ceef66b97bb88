// Stand-in for the native engine: continuous (CG) nodes, linear Gaussian given each configuration
// of the discrete nodes, and influence diagrams (expected utilities, requisite parents).
#include "hapi.h"
#include <algorithm>
#include <cmath>
#include <functional>

size_t configuration(int n, const std::vector<int>& vars, const std::vector<int>& x)
{
    size_t idx = 0;
    for (int m : tables[nodes[n].table].nodes)
        idx = idx * nodes[m].labels.size() + x[std::find(vars.begin(), vars.end(), m) - vars.begin()];
    return idx;
}

// Inverts a symmetric positive definite matrix by Gauss-Jordan elimination; gives its determinant.
static std::vector<std::vector<double>> inverse(std::vector<std::vector<double>> a, double& det)
{
    size_t n = a.size();
    std::vector<std::vector<double>> r(n, std::vector<double>(n, 0));
    for (size_t i = 0; i < n; i++) r[i][i] = 1;
    det = 1;
    for (size_t i = 0; i < n; i++) {
        double p = a[i][i];
        det *= p;
        for (size_t j = 0; j < n; j++) { a[i][j] /= p; r[i][j] /= p; }
        for (size_t k = 0; k < n; k++) {
            if (k == i) continue;
            double f = a[k][i];
            for (size_t j = 0; j < n; j++) { a[k][j] -= f * a[i][j]; r[k][j] -= f * r[i][j]; }
        }
    }
    return r;
}

Gauss gaussian(int d, const std::vector<int>& vars, const std::vector<int>& x, const std::set<int>& withEvidence)
{
    Gauss g;
    std::function<void(int)> add = [&](int n) {
        if (std::count(g.vars.begin(), g.vars.end(), n)) return;
        for (int p : nodes[n].parents) if (nodes[p].kind == KIND_CONTINUOUS) add(p);
        g.vars.push_back(n);
    };
    for (int n : nets[d].nodes)
        if (nodes[n].kind == KIND_CONTINUOUS && nodes[n].category == CAT_CHANCE) add(n);
    size_t k = g.vars.size();
    g.mu.assign(k, 0);
    g.S.assign(k, std::vector<double>(k, 0));
    for (size_t i = 0; i < k; i++) {
        Node& n = nodes[g.vars[i]];
        size_t c = configuration(g.vars[i], vars, x);
        g.mu[i] = n.alpha[c];
        g.S[i][i] = n.gamma[c];
        for (auto& b : n.beta) {
            size_t j = std::find(g.vars.begin(), g.vars.end(), b.first) - g.vars.begin();
            double beta = b.second[c];
            g.mu[i] += beta * g.mu[j];
            for (size_t m = 0; m < i; m++) g.S[i][m] += beta * g.S[j][m];
        }
        for (auto& b : n.beta) {
            size_t j = std::find(g.vars.begin(), g.vars.end(), b.first) - g.vars.begin();
            g.S[i][i] += b.second[c] * g.S[i][j];
        }
        for (size_t m = 0; m < i; m++) g.S[m][i] = g.S[i][m];
    }
    // Condition on the entered values.
    std::vector<size_t> e;
    for (size_t i = 0; i < k; i++)
        if (withEvidence.count(g.vars[i]) && !nodes[g.vars[i]].propFinding.empty()) e.push_back(i);
    if (e.empty()) return g;
    std::vector<std::vector<double>> See(e.size(), std::vector<double>(e.size()));
    std::vector<double> diff(e.size());
    for (size_t a = 0; a < e.size(); a++) {
        diff[a] = nodes[g.vars[e[a]]].propFinding[0] - g.mu[e[a]];
        for (size_t b = 0; b < e.size(); b++) See[a][b] = g.S[e[a]][e[b]];
    }
    double det;
    std::vector<std::vector<double>> inv = inverse(See, det);
    double q = 0;
    for (size_t a = 0; a < e.size(); a++)
        for (size_t b = 0; b < e.size(); b++) q += diff[a] * inv[a][b] * diff[b];
    g.likelihood = std::exp(-q / 2) / std::sqrt(std::pow(2 * M_PI, e.size()) * det);
    // K = S_.e inv(See); mu += K diff; S -= K S_e.
    std::vector<std::vector<double>> K(k, std::vector<double>(e.size(), 0));
    for (size_t i = 0; i < k; i++)
        for (size_t a = 0; a < e.size(); a++)
            for (size_t b = 0; b < e.size(); b++) K[i][a] += g.S[i][e[b]] * inv[b][a];
    std::vector<std::vector<double>> S = g.S;
    for (size_t i = 0; i < k; i++) {
        for (size_t a = 0; a < e.size(); a++) g.mu[i] += K[i][a] * diff[a];
        for (size_t j = 0; j < k; j++)
            for (size_t a = 0; a < e.size(); a++) S[i][j] -= K[i][a] * g.S[e[a]][j];
    }
    g.S = S;
    return g;
}

static Node* continuous(int n, int c)
{
    Node* p = node(n);
    if (p && (p->kind != KIND_CONTINUOUS || c < 0 || c >= (int) p->alpha.size())) { fail(E_USAGE); return nullptr; }
    return p;
}

F(jdouble, hNodeGetAlpha)(JNIEnv*, jobject, jint n, jint c) { Node* p = continuous(n, c); return p ? p->alpha[c] : 0; }
F(jdouble, hNodeGetGamma)(JNIEnv*, jobject, jint n, jint c) { Node* p = continuous(n, c); return p ? p->gamma[c] : 0; }

F(jint, hNodeSetAlpha)(JNIEnv* env, jobject, jint n, jdouble v, jint c)
{
    Node* p = continuous(n, c);
    if (!p) return lastError;
    p->alpha[c] = v;
    nets[p->net].tablesChanged = true;
    return 0;
}

F(jint, hNodeSetGamma)(JNIEnv*, jobject, jint n, jdouble v, jint c)
{
    Node* p = continuous(n, c);
    if (!p) return lastError;
    if (v <= 0) return fail(E_ZERO_VARIANCE);
    p->gamma[c] = v;
    nets[p->net].tablesChanged = true;
    return 0;
}

// The callers pass the continuous parent's handle and the configuration of the discrete parents.
static std::vector<double>* beta(int n, int parent, int c)
{
    Node* p = continuous(n, c);
    if (!p) return nullptr;
    if (!std::count(p->parents.begin(), p->parents.end(), parent) || nodes[parent].kind != KIND_CONTINUOUS) {
        fail(E_USAGE);
        return nullptr;
    }
    std::vector<double>& b = p->beta[parent];
    b.resize(p->alpha.size(), 0);
    return &b;
}

F(jdouble, hNodeGetBeta)(JNIEnv*, jobject, jint n, jint parent, jint c) { std::vector<double>* b = beta(n, parent, c); return b ? (*b)[c] : 0; }

F(jint, hNodeSetBeta)(JNIEnv*, jobject, jint n, jdouble v, jint parent, jint c)
{
    std::vector<double>* b = beta(n, parent, c);
    if (!b) return lastError;
    (*b)[c] = v;
    nets[nodes[n].net].tablesChanged = true;
    return 0;
}

F(jint, hNodeEnterValue)(JNIEnv*, jobject, jint n, jdouble v)
{
    Node* p = continuous(n, 0);
    if (!p) return lastError;
    p->finding = {v};
    return 0;
}

F(jdouble, hNodeGetEnteredValue)(JNIEnv*, jobject, jint n)
{
    Node* p = continuous(n, 0);
    if (!p) return 0;
    if (p->finding.empty()) return fail(E_NO_VALUE), 0;
    return p->finding[0];
}

F(jdouble, hNodeGetPropagatedValue)(JNIEnv*, jobject, jint n)
{
    Node* p = continuous(n, 0);
    if (!p) return 0;
    if (p->propFinding.empty()) return fail(E_NO_VALUE), 0;
    return p->propFinding[0];
}

static Node* propagatedContinuous(int n)
{
    Node* p = continuous(n, 0);
    if (p && !nets[p->net].compiled) { fail(E_NOT_COMPILED); return nullptr; }
    return p;
}

F(jdouble, hNodeGetMean)(JNIEnv*, jobject, jint n) { Node* p = propagatedContinuous(n); return p ? p->mean : 0; }
F(jdouble, hNodeGetVariance)(JNIEnv*, jobject, jint n) { Node* p = propagatedContinuous(n); return p ? p->variance : -1; }

// Calls visit(configuration, weight, Gaussian) for every configuration of the discrete nodes,
// weighted by the evidence of the last propagation.
static void posterior(int d, const std::function<void(const std::vector<int>&, const std::vector<int>&, double, const Gauss&)>& visit)
{
    std::vector<int> vars = enumerated(d);
    enumerateAll(d, [&](const std::vector<int>& x, double w, const Gauss& g) { if (w) visit(vars, x, w, g); });
}

// The distribution of a continuous node: per configuration of its discrete parents, the posterior
// probability and the means and covariances of its continuous parents and itself.
F(jint, hNodeGetDistribution)(JNIEnv*, jobject, jint n)
{
    Node* p = propagatedContinuous(n);
    if (!p) return 0;
    int t = newHandle();
    Table& dist = tables[t];
    dist.nodes = tables[p->table].nodes;
    for (int q : p->parents) if (nodes[q].kind == KIND_CONTINUOUS) dist.continuous.push_back(q);
    dist.continuous.push_back(n);
    dist.nodes.insert(dist.nodes.end(), dist.continuous.begin(), dist.continuous.end());
    size_t configs = p->alpha.size(), k = dist.continuous.size();
    dist.data = newHandle();
    std::vector<double>& data = numberLists[dist.data];
    data.assign(configs, 0);
    dist.mean.assign(configs, std::vector<double>(k, 0));
    dist.cov.assign(configs, std::vector<std::vector<double>>(k, std::vector<double>(k, 0)));
    double total = 0;
    posterior(p->net, [&](const std::vector<int>& vars, const std::vector<int>& x, double w, const Gauss& g) {
        size_t c = configuration(n, vars, x);
        data[c] += w;
        total += w;
        for (size_t a = 0; a < k; a++) {
            size_t i = std::find(g.vars.begin(), g.vars.end(), dist.continuous[a]) - g.vars.begin();
            dist.mean[c][a] += w * g.mu[i];
            for (size_t b = 0; b < k; b++) {
                size_t j = std::find(g.vars.begin(), g.vars.end(), dist.continuous[b]) - g.vars.begin();
                dist.cov[c][a][b] += w * (g.S[i][j] + g.mu[i] * g.mu[j]);
            }
        }
    });
    for (size_t c = 0; c < configs; c++) {
        if (data[c] > 0) {
            for (size_t a = 0; a < k; a++) dist.mean[c][a] /= data[c];
            for (size_t a = 0; a < k; a++)
                for (size_t b = 0; b < k; b++) dist.cov[c][a][b] = dist.cov[c][a][b] / data[c] - dist.mean[c][a] * dist.mean[c][b];
        }
        data[c] /= total;
    }
    return t;
}

static int distributionIndex(int t, int i, int n)
{
    auto it = tables.find(t);
    if (it == tables.end() || i < 0 || i >= (int) it->second.mean.size()) return fail(E_USAGE), -1;
    std::vector<int>& cs = it->second.continuous;
    auto pos = std::find(cs.begin(), cs.end(), n);
    if (pos == cs.end()) return fail(E_USAGE), -1;
    lastError = 0;
    return pos - cs.begin();
}

F(jdouble, hTableGetMean)(JNIEnv*, jobject, jint t, jint i, jint n)
{
    int a = distributionIndex(t, i, n);
    return a < 0 ? 0 : tables[t].mean[i][a];
}

F(jdouble, hTableGetVariance)(JNIEnv*, jobject, jint t, jint i, jint n)
{
    int a = distributionIndex(t, i, n);
    return a < 0 ? -1 : tables[t].cov[i][a][a];
}

F(jdouble, hTableGetCovariance)(JNIEnv*, jobject, jint t, jint i, jint n1, jint n2)
{
    int a = distributionIndex(t, i, n1), b = distributionIndex(t, i, n2);
    return a < 0 || b < 0 ? 0 : tables[t].cov[i][a][b];
}

// --- influence diagrams ---

// E[sum of utilities | evidence, node = state].
F(jdouble, hNodeGetExpectedUtility)(JNIEnv*, jobject, jint n, jint state)
{
    Node* p = node(n);
    if (!p) return -1;
    if (!nets[p->net].compiled) return fail(E_NOT_COMPILED), -1;
    if ((p->category != CAT_CHANCE && p->category != CAT_DECISION) || p->kind != KIND_DISCRETE || state < 0
        || state >= (int) p->labels.size())
        return fail(E_USAGE), -1;
    double weight = 0, sum = 0;
    posterior(p->net, [&](const std::vector<int>& vars, const std::vector<int>& x, double w, const Gauss&) {
        if (x[std::find(vars.begin(), vars.end(), n) - vars.begin()] != state) return;
        double u = 0;
        for (int m : nets[p->net].nodes)
            if (nodes[m].category == CAT_UTILITY) u += numberLists[tables[nodes[m].table].data][configuration(m, vars, x)];
        weight += w;
        sum += w * u;
    });
    return weight > 0 ? sum / weight : 0;
}

// Nodes reachable from source by an active trail given the observed set (reachability on the graph).
static std::set<int> reachable(int d, int source, const std::set<int>& observed)
{
    std::set<int> ancestorsOfObserved;
    std::function<void(int)> up = [&](int n) {
        if (!ancestorsOfObserved.insert(n).second) return;
        for (int p : nodes[n].parents) up(p);
    };
    for (int o : observed) up(o);
    std::set<std::pair<int, bool>> visited;  // (node, arrived from a child)
    std::vector<std::pair<int, bool>> todo = {{source, true}};
    std::set<int> found;
    while (!todo.empty()) {
        auto [n, fromChild] = todo.back();
        todo.pop_back();
        if (!visited.insert({n, fromChild}).second) continue;
        if (!observed.count(n)) found.insert(n);
        std::vector<int> children;
        for (int c : nets[d].nodes)
            if (std::count(nodes[c].parents.begin(), nodes[c].parents.end(), n)) children.push_back(c);
        if (fromChild && !observed.count(n)) {
            for (int p : nodes[n].parents) todo.push_back({p, true});
            for (int c : children) todo.push_back({c, false});
        } else if (!fromChild) {
            if (!observed.count(n)) for (int c : children) todo.push_back({c, false});
            if (ancestorsOfObserved.count(n)) for (int p : nodes[n].parents) todo.push_back({p, true});
        }
    }
    return found;
}

// The candidates that are not d-separated from the utility nodes below the decision, given the
// decision and its other parents.
static int requisite(int n, bool ancestors)
{
    Node* p = node(n);
    if (!p) return 0;
    if (p->category != CAT_DECISION) return fail(E_USAGE), 0;
    int d = p->net;
    std::set<int> below;
    std::function<void(int)> down = [&](int m) {
        for (int c : nets[d].nodes)
            if (std::count(nodes[c].parents.begin(), nodes[c].parents.end(), m) && below.insert(c).second) down(c);
    };
    down(n);
    std::set<int> candidates;
    std::function<void(int)> up = [&](int m) {
        for (int q : nodes[m].parents) if (candidates.insert(q).second && ancestors) up(q);
    };
    up(n);
    std::vector<int> result;
    for (int c : nets[d].nodes) {
        if (!candidates.count(c)) continue;
        std::set<int> observed(p->parents.begin(), p->parents.end());
        observed.insert(n);
        observed.erase(c);
        std::set<int> r = reachable(d, c, observed);
        for (int u : below)
            if (nodes[u].category == CAT_UTILITY && r.count(u)) { result.push_back(c); break; }
    }
    return newList(result);
}

F(jint, hNodeGetRequisiteParents)(JNIEnv*, jobject, jint n) { return requisite(n, false); }
F(jint, hNodeGetRequisiteAncestors)(JNIEnv*, jobject, jint n) { return requisite(n, true); }
