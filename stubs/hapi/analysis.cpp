// Stand-in for the native engine: entropy, mutual information, sensitivity constants, explanation
// data and seeded simulation, from the evidence of the last propagation, by enumeration.
#include "hapi.h"
#include <algorithm>
#include <cmath>
#include <random>

static Node* propagated(int n)
{
    Node* p = node(n);
    if (!p) return nullptr;
    if (p->kind != KIND_DISCRETE || p->category == CAT_UTILITY || p->category == CAT_FUNCTION) { fail(E_USAGE); return nullptr; }
    if (!nets[p->net].compiled) { fail(E_NOT_COMPILED); return nullptr; }
    return p;
}

F(jdouble, hNodeGetEntropy)(JNIEnv*, jobject, jint n)
{
    Node* p = propagated(n);
    if (!p) return -1;
    double h = 0;
    for (double b : p->belief) if (b > 0) h -= b * log(b);
    return h;
}

F(jdouble, hNodeGetMutualInformation)(JNIEnv*, jobject, jint n, jint m)
{
    Node* p = propagated(n);
    if (!p || !propagated(m)) return -1;
    std::vector<int> vars = enumerated(p->net);
    size_t i = std::find(vars.begin(), vars.end(), n) - vars.begin(), j = std::find(vars.begin(), vars.end(), m) - vars.begin();
    size_t kn = p->labels.size(), km = nodes[m].labels.size();
    std::vector<double> joint(kn * km, 0);
    double total = 0;
    enumerateAll(p->net, [&](const std::vector<int>& x, double w, const Gauss&) {
        joint[x[i] * km + x[j]] += w;
        total += w;
    });
    if (total <= 0) return fail(E_INCONSISTENT), -1;
    std::vector<double> pn(kn, 0), pm(km, 0);
    for (size_t a = 0; a < kn; a++)
        for (size_t b = 0; b < km; b++) { pn[a] += joint[a * km + b] / total; pm[b] += joint[a * km + b] / total; }
    double mi = 0;
    for (size_t a = 0; a < kn; a++)
        for (size_t b = 0; b < km; b++) {
            double q = joint[a * km + b] / total;
            if (q > 0) mi += q * log(q / (pn[a] * pm[b]));
        }
    return mi;
}

F(jint, hNodeComputeSensitivityData)(JNIEnv*, jobject, jint n, jint state)
{
    Node* p = propagated(n);
    if (!p) return lastError;
    if (state < 0 || state >= (int) p->labels.size()) return fail(E_USAGE);
    nets[p->net].sensitivityNode = n;
    nets[p->net].sensitivityState = state;
    return 0;
}

// P(output state, evidence) and P(evidence) with the table parameter of node n at entry idx set
// to x and the other entries of its column scaled to keep the column's sum.
static void evaluate(int n, size_t idx, size_t stride, double x, double& joint, double& evidence)
{
    Node& p = nodes[n];
    Net& d = nets[p.net];
    std::vector<double>& data = numberLists[tables[p.table].data];
    std::vector<double> saved = data;
    size_t k = p.labels.size(), first = idx - ((idx / stride) % k) * stride;
    double old = data[idx];
    for (size_t s = 0; s < k; s++) {
        size_t i = first + s * stride;
        data[i] = i == idx ? x : (old < 1 ? saved[i] * (1 - x) / (1 - old) : (1 - x) / (k - 1));
    }
    std::vector<int> vars = enumerated(p.net);
    size_t out = std::find(vars.begin(), vars.end(), d.sensitivityNode) - vars.begin();
    joint = evidence = 0;
    enumerateAll(p.net, [&](const std::vector<int>& c, double w, const Gauss&) {
        evidence += w;
        if (c[out] == d.sensitivityState) joint += w;
    });
    data = saved;
}

F(jint, hNodeGetSensitivityConstants)(JNIEnv* env, jobject, jint n, jint parentState, jint childState, jdoubleArray out)
{
    Node* p = propagated(n);
    if (!p) return lastError;
    Net& d = nets[p->net];
    if (!d.sensitivityNode || !nodes.count(d.sensitivityNode) || p->category != CAT_CHANCE || !out
        || env->GetArrayLength(out) < 4)
        return fail(E_USAGE);
    Table& t = tables[p->table];
    size_t pos = std::find(t.nodes.begin(), t.nodes.end(), n) - t.nodes.begin(), stride = 1;
    for (size_t i = pos + 1; i < t.nodes.size(); i++) stride *= nodes[t.nodes[i]].labels.size();
    size_t k = p->labels.size(), configs = numberLists[t.data].size() / k;
    if (parentState < 0 || parentState >= (int) configs || childState < 0 || childState >= (int) k) return fail(E_USAGE);
    // The entry of the parent configuration (in the table's order, the node's own index left out).
    size_t idx = (parentState / stride) * stride * k + childState * stride + parentState % stride;
    double x0 = numberLists[t.data][idx], x1 = x0 > 0.5 ? x0 / 2 : (x0 + 1) / 2, j0, e0, j1, e1;
    evaluate(n, idx, stride, x0, j0, e0);
    evaluate(n, idx, stride, x1, j1, e1);
    double a = (j1 - j0) / (x1 - x0), c = (e1 - e0) / (x1 - x0);
    double constants[4] = {a, j0 - a * x0, c, e0 - c * x0};
    env->SetDoubleArrayRegion(out, 0, 4, constants);
    return 0;
}

// Bayes factors of every subset of the other nodes' evidence, up to maxSize members:
// P(subset | X = x) / P(subset | Y = y), or / P(subset | X != x) when no Y is given.
F(jint, hNodeComputeExplanationData)(JNIEnv*, jobject, jint n, jint x, jint other, jint y, jint maxSize)
{
    Node* p = propagated(n);
    if (!p) return lastError;
    if (x < 0 || x >= (int) p->labels.size() || maxSize < 1) return fail(E_USAGE);
    if (other && (!propagated(other) || y < 0 || y >= (int) nodes[other].labels.size())) return fail(E_USAGE);
    int d = p->net;
    std::vector<int> vars = enumerated(d), evidence;
    for (int v : vars) if (v != n && v != other && !nodes[v].propFinding.empty()) evidence.push_back(v);
    if (evidence.empty()) return fail(E_NO_VALUE);
    size_t i = std::find(vars.begin(), vars.end(), n) - vars.begin();
    size_t j = other ? std::find(vars.begin(), vars.end(), other) - vars.begin() : i;
    std::vector<std::vector<double>> saved;
    for (int v : vars) saved.push_back(nodes[v].propFinding);
    nets[d].explanation.clear();
    for (unsigned mask = 1; mask < (1u << evidence.size()); mask++) {
        std::vector<int> subset;
        for (size_t b = 0; b < evidence.size(); b++) if (mask >> b & 1) subset.push_back(evidence[b]);
        if ((int) subset.size() > maxSize) continue;
        double h[2][2] = {{0, 0}, {0, 0}};  // [without, with the subset's evidence][X = x, the alternative]
        for (int with = 0; with < 2; with++) {
            for (size_t v = 0; v < vars.size(); v++)
                nodes[vars[v]].propFinding = with && std::count(subset.begin(), subset.end(), vars[v]) ? saved[v] : std::vector<double>();
            enumerateAll(d, [&](const std::vector<int>& c, double w, const Gauss&) {
                if (c[i] == x) h[with][0] += w;
                if (other ? c[j] == y : c[i] != x) h[with][1] += w;
            });
        }
        nets[d].explanation.push_back({subset, (h[1][0] / h[0][0]) / (h[1][1] / h[0][1])});
    }
    for (size_t v = 0; v < vars.size(); v++) nodes[vars[v]].propFinding = saved[v];
    return 0;
}

// --- simulation ---

F(jint, hDomainSeedRandom)(JNIEnv*, jobject, jint d, jint seed)
{
    if (!net(d)) return lastError;
    nets[d].random.seed((unsigned) seed);
    return 0;
}

F(jint, hDomainSimulate)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (!p->compiled) return fail(E_NOT_COMPILED);
    std::mt19937& rng = p->random;
    std::vector<int> vars = enumerated(d);
    std::vector<std::pair<std::vector<int>, double>> configs;
    std::vector<Gauss> gauss;
    double total = 0;
    enumerateAll(d, [&](const std::vector<int>& x, double w, const Gauss& g) {
        if (w <= 0) return;
        configs.push_back({x, w});
        gauss.push_back(g);
        total += w;
    });
    if (total <= 0) return fail(E_INCONSISTENT);
    double u = std::uniform_real_distribution<double>(0, total)(rng), sum = 0;
    size_t k = 0;
    while (k + 1 < configs.size() && (sum += configs[k].second) <= u) k++;
    for (size_t i = 0; i < vars.size(); i++) nodes[vars[i]].sampledState = configs[k].first[i];
    // The continuous nodes: the conditional Gaussian of the drawn configuration, by its Cholesky factor.
    const Gauss& g = gauss[k];
    size_t m = g.vars.size();
    std::vector<std::vector<double>> L(m, std::vector<double>(m, 0));
    std::normal_distribution<double> normal;
    std::vector<double> z(m);
    for (size_t r = 0; r < m; r++) {
        for (size_t c = 0; c <= r; c++) {
            double s = g.S[r][c];
            for (size_t q = 0; q < c; q++) s -= L[r][q] * L[c][q];
            L[r][c] = r == c ? sqrt(std::max(s, 0.0)) : (L[c][c] > 1e-12 ? s / L[c][c] : 0);
        }
        z[r] = normal(rng);
        double v = g.mu[r];
        for (size_t c = 0; c <= r; c++) v += L[r][c] * z[c];
        nodes[g.vars[r]].sampledValue = v;
    }
    // Function nodes take their values from the drawn states and values.
    std::map<int, std::vector<double>> saved;
    for (int n : p->nodes) {
        Node& q = nodes[n];
        saved[n] = q.finding;
        if (q.sampledState >= 0 && std::count(vars.begin(), vars.end(), n)) { q.finding.assign(q.labels.size(), 0); q.finding[q.sampledState] = 1; }
        else if (q.kind == KIND_CONTINUOUS && q.category == CAT_CHANCE) q.finding = {q.sampledValue};
    }
    for (int n : p->nodes)
        if (nodes[n].category == CAT_FUNCTION && nodes[n].kind != KIND_DISCRETE) {
            int error = 0;
            nodes[n].sampledValue = functionValue(n, error);
        }
    for (auto& s : saved) nodes[s.first].finding = s.second;
    return 0;
}

F(jint, hNodeGetSampledState)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return -1;
    if (p->sampledState < 0) return fail(E_NO_VALUE), -1;
    return p->sampledState;
}

F(jdouble, hNodeGetSampledValue)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return 0;
    if (p->kind == KIND_DISCRETE) return fail(E_USAGE), 0;
    if (std::isnan(p->sampledValue)) return fail(E_NO_VALUE), 0;
    return p->sampledValue;
}
