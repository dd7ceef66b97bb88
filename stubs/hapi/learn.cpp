// Stand-in for the native engine: cases and case files, EM learning by enumeration with
// experience tables as prior counts, adaptation, and structure learning by G-squared tests.
#include "hapi.h"
#include <algorithm>
#include <cmath>
#include <sstream>

enum { C_NONE = 100, C_REQUIRED, C_FORWARD_REQUIRED, C_BACKWARD_REQUIRED, C_FORBIDDEN, C_FORWARD_FORBIDDEN,
       C_BACKWARD_FORBIDDEN, C_ERROR };

// --- cases ---

static void fit(int n)
{
    size_t k = nets[nodes[n].net].caseCounts.size();
    nodes[n].caseStates.resize(k, -1);
    nodes[n].caseValues.resize(k, NAN);
}

static void setCases(int d, size_t k)
{
    nets[d].caseCounts.resize(k, 1.0);
    for (int n : nets[d].nodes) fit(n);
}

F(jint, hDomainSetNumberOfCases)(JNIEnv*, jobject, jint d, jint k)
{
    if (!net(d)) return lastError;
    if (k < 0) return fail(E_USAGE);
    setCases(d, 0);
    setCases(d, k);
    return 0;
}

F(jint, hDomainNewCase)(JNIEnv*, jobject, jint d)
{
    if (!net(d)) return -1;
    setCases(d, nets[d].caseCounts.size() + 1);
    return (int) nets[d].caseCounts.size() - 1;
}

F(jint, hDomainGetNumberOfCases)(JNIEnv*, jobject, jint d) { return net(d) ? (int) nets[d].caseCounts.size() : -1; }

static bool validCase(int d, int i) { return i >= 0 && i < (int) nets[d].caseCounts.size(); }

F(jint, hDomainSetCaseCount)(JNIEnv*, jobject, jint d, jint i, jdouble count)
{
    if (!net(d)) return lastError;
    if (!validCase(d, i) || count < 0) return fail(E_USAGE);
    nets[d].caseCounts[i] = count;
    return 0;
}

F(jdouble, hDomainGetCaseCount)(JNIEnv*, jobject, jint d, jint i)
{
    if (!net(d)) return -1;
    return validCase(d, i) ? nets[d].caseCounts[i] : (fail(E_USAGE), -1);
}

static Node* caseNode(int n, int i, bool discreteNode)
{
    Node* p = node(n);
    if (!p) return nullptr;
    if (!validCase(p->net, i) || (p->kind == KIND_DISCRETE) != discreteNode || p->category == CAT_UTILITY) {
        fail(E_USAGE);
        return nullptr;
    }
    fit(n);
    return p;
}

F(jint, hNodeSetCaseState)(JNIEnv*, jobject, jint n, jint i, jint state)
{
    Node* p = caseNode(n, i, true);
    if (!p) return lastError;
    if (state < 0 || state >= (int) p->labels.size()) return fail(E_USAGE);
    p->caseStates[i] = state;
    return 0;
}

F(jint, hNodeGetCaseState)(JNIEnv*, jobject, jint n, jint i)
{
    Node* p = caseNode(n, i, true);
    if (!p) return -1;
    return p->caseStates[i] < 0 ? (fail(E_NO_VALUE), -1) : p->caseStates[i];
}

F(jint, hNodeSetCaseValue)(JNIEnv*, jobject, jint n, jint i, jdouble v)
{
    Node* p = caseNode(n, i, false);
    if (!p) return lastError;
    p->caseValues[i] = v;
    return 0;
}

F(jdouble, hNodeGetCaseValue)(JNIEnv*, jobject, jint n, jint i)
{
    Node* p = caseNode(n, i, false);
    if (!p) return 0;
    return std::isnan(p->caseValues[i]) ? (fail(E_NO_VALUE), 0) : p->caseValues[i];
}

F(jint, hNodeUnsetCase)(JNIEnv*, jobject, jint n, jint i)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!validCase(p->net, i)) return fail(E_USAGE);
    fit(n);
    p->caseStates[i] = -1;
    p->caseValues[i] = NAN;
    return 0;
}

F(jboolean, hNodeCaseIsSet)(JNIEnv*, jobject, jint n, jint i)
{
    Node* p = node(n);
    if (!p) return false;
    if (!validCase(p->net, i)) return fail(E_USAGE), false;
    fit(n);
    return p->caseStates[i] >= 0 || !std::isnan(p->caseValues[i]);
}

// --- case files: a header naming the columns ("#" for the case count), one row per case ---

static bool labelled(const Node& n)
{
    for (auto& l : n.labels) if (l.empty() || std::count(n.labels.begin(), n.labels.end(), l) > 1) return false;
    return true;
}

static std::string number(double v)
{
    std::ostringstream o;
    o.precision(17);
    o << v;
    return o.str();
}

static std::string field(const Node& n, int state, double value, const std::string& missing)
{
    if (n.kind != KIND_DISCRETE) return std::isnan(value) ? missing : number(value);
    if (state < 0) return missing;
    if (n.subtype == SUB_NUMBER) return number(n.values[state]);
    return labelled(n) ? n.labels[state] : std::to_string(state);
}

// Reads a field: a state, a value, or missing (-1 / NaN) when it matches none.
static void read(const Node& n, const std::string& f, int& state, double& value)
{
    state = -1;
    value = NAN;
    char* end;
    double v = strtod(f.c_str(), &end);
    bool isNumber = !f.empty() && !*end;
    if (n.kind != KIND_DISCRETE) { if (isNumber) value = v; return; }
    for (size_t s = 0; s < n.labels.size(); s++) {
        if (n.subtype == SUB_NUMBER ? isNumber && n.values[s] == v : labelled(n) ? n.labels[s] == f : isNumber && v == s)
            state = s;
    }
}

std::vector<std::string> splitFields(const std::string& line, char sep)
{
    std::vector<std::string> r(1);
    for (char c : line) {
        if (c == sep) r.emplace_back();
        else if (c != '\r') r.back() += c;
    }
    return r;
}

static std::string rows(int d, const std::vector<int>& ns, const std::vector<int>& cases, bool counts,
                        const std::string& sep, const std::string& missing)
{
    std::string text = counts ? "#" : "";
    for (size_t i = 0; i < ns.size(); i++) text += (i || counts ? sep : "") + nodes[ns[i]].name;
    text += "\n";
    for (int c : cases) {
        std::string row = counts ? number(nets[d].caseCounts[c]) : "";
        for (size_t i = 0; i < ns.size(); i++) {
            fit(ns[i]);
            row += (i || counts ? sep : "") + field(nodes[ns[i]], nodes[ns[i]].caseStates[c], nodes[ns[i]].caseValues[c], missing);
        }
        text += row + "\n";
    }
    return text;
}

F(jint, hDomainSaveCases)(JNIEnv* env, jobject, jint d, jstring file, jint nodeList, jint caseList, jboolean counts,
                          jstring separator, jstring missing)
{
    if (!net(d)) return lastError;
    if (!lists.count(nodeList) || (caseList && !lists.count(caseList)) || !separator) return fail(E_USAGE);
    std::vector<int> ns, cs;
    for (int i = 0; lists[nodeList][i]; i++) ns.push_back(lists[nodeList][i]);
    if (caseList) for (int i = 0; lists[caseList][i] >= 0; i++) cs.push_back(lists[caseList][i]);
    else for (size_t i = 0; i < nets[d].caseCounts.size(); i++) cs.push_back(i);
    for (int n : ns) if (!nodes.count(n) || nodes[n].net != d) return fail(E_USAGE);
    for (int c : cs) if (!validCase(d, c)) return fail(E_USAGE);
    std::string sep = str(env, separator);
    if (sep.size() != 1) return fail(E_USAGE);
    return writeFile(env, file, rows(d, ns, cs, counts, sep, missing ? str(env, missing) : ""));
}

// Parses a case text; gives its columns (0 for the count) and rows, or reports to the listener.
static bool parseRows(JNIEnv* env, int d, jstring given, jobject listener, std::vector<int>& columns,
                      std::vector<std::vector<std::string>>& out)
{
    std::string text, file;
    if (!net(d) || !source(env, given, text, file)) return false;
    std::istringstream in(text);
    std::string header, line;
    std::getline(in, header);
    char sep = ',';
    for (char c : header)
        if (!isalnum((unsigned char) c) && c != '_' && c != '.' && c != '#' && c != '\r') { sep = c; break; }
    for (const std::string& name : splitFields(header, sep)) {
        int n = 0;
        for (int m : nets[d].nodes) if (nodes[m].name == name) n = m;
        if (!n && name != "#") {
            parseError(env, listener, 1, "unknown node " + name);
            return fail(E_PARSE), false;
        }
        columns.push_back(n);
    }
    for (int number = 2; std::getline(in, line); number++) {
        if (line.empty() || line == "\r") continue;
        std::vector<std::string> f = splitFields(line, sep);
        if (f.size() != columns.size()) {
            parseError(env, listener, number, "wrong number of fields");
            return fail(E_PARSE), false;
        }
        out.push_back(f);
    }
    return true;
}

F(jint, hDomainParseCases)(JNIEnv* env, jobject, jint d, jstring text, jobject listener)
{
    std::vector<int> columns;
    std::vector<std::vector<std::string>> rs;
    if (!parseRows(env, d, text, listener, columns, rs)) return lastError;
    setCases(d, 0);
    setCases(d, rs.size());
    for (size_t c = 0; c < rs.size(); c++)
        for (size_t i = 0; i < columns.size(); i++) {
            if (!columns[i]) { nets[d].caseCounts[c] = atof(rs[c][i].c_str()); continue; }
            Node& n = nodes[columns[i]];
            read(n, rs[c][i], n.caseStates[c], n.caseValues[c]);
        }
    return lastError = 0;
}

// The current evidence as a one-case file: the nodes with a selected state or an entered value.
F(jint, hDomainSaveCase)(JNIEnv* env, jobject, jint d, jstring file)
{
    if (!net(d)) return lastError;
    std::string header, row;
    for (int n : nets[d].nodes) {
        Node& p = nodes[n];
        int state = selectedState(p);
        double value = p.kind != KIND_DISCRETE && p.finding.size() == 1 ? p.finding[0] : NAN;
        if (state < 0 && std::isnan(value)) continue;
        header += (header.empty() ? "" : ",") + p.name;
        row += (row.empty() ? "" : ",") + field(p, state, value, "");
    }
    return writeFile(env, file, header + "\n" + row + "\n");
}

F(jint, hDomainParseCase)(JNIEnv* env, jobject, jint d, jstring text, jobject listener)
{
    std::vector<int> columns;
    std::vector<std::vector<std::string>> rs;
    if (!parseRows(env, d, text, listener, columns, rs)) return lastError;
    if (rs.size() != 1) {
        parseError(env, listener, 2, "one case expected");
        return fail(E_PARSE);
    }
    for (size_t i = 0; i < columns.size(); i++) {
        if (!columns[i]) continue;
        Node& n = nodes[columns[i]];
        int state;
        double value;
        read(n, rs[0][i], state, value);
        if (state >= 0) { n.finding.assign(n.labels.size(), 0); n.finding[state] = 1; }
        else if (!std::isnan(value)) n.finding = {value};
    }
    return lastError = 0;
}

// --- experience and fading tables ---

static int learningTable(int n, bool fadingTable)
{
    Node* p = node(n);
    if (!p) return 0;
    if (p->category != CAT_CHANCE) return fail(E_USAGE), 0;
    int& h = fadingTable ? p->fading : p->experience;
    if (!h) {
        h = newHandle();
        Table& t = tables[h];
        for (int q : p->parents) if (nodes[q].kind == KIND_DISCRETE) t.nodes.push_back(q);
        size_t size = 1;
        for (int q : t.nodes) size *= nodes[q].labels.size();
        t.data = newHandle();
        numberLists[t.data].assign(size, fadingTable ? 1.0 : 0.0);
    }
    return h;
}

F(jint, hNodeGetExperienceTable)(JNIEnv*, jobject, jint n) { return learningTable(n, false); }
F(jint, hNodeGetFadingTable)(JNIEnv*, jobject, jint n) { return learningTable(n, true); }
F(jboolean, hNodeHasExperienceTable)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && p->experience; }
F(jboolean, hNodeHasFadingTable)(JNIEnv*, jobject, jint n) { Node* p = node(n); return p && p->fading; }

// For entry idx of node n's table: the index of its parent configuration in the experience table.
static size_t parentIndex(int n, size_t idx)
{
    Table& t = tables[nodes[n].table];
    std::map<int, int> state;
    for (int i = (int) t.nodes.size() - 1; i >= 0; i--) {
        size_t k = nodes[t.nodes[i]].labels.size();
        state[t.nodes[i]] = idx % k;
        idx /= k;
    }
    size_t r = 0;
    for (int q : nodes[n].parents)
        if (nodes[q].kind == KIND_DISCRETE) r = r * nodes[q].labels.size() + state[q];
    return r;
}

static std::vector<int> learnable(int d)
{
    std::vector<int> r;
    for (int n : nets[d].nodes)
        if (nodes[n].category == CAT_CHANCE && nodes[n].kind == KIND_DISCRETE) { refreshTable(n); r.push_back(n); }
    return r;
}

// Normalizes counts per parent configuration into the node's table (uniform where they are 0).
static void normalize(int n, const std::vector<double>& counts)
{
    std::vector<double>& data = numberLists[tables[nodes[n].table].data];
    std::map<size_t, double> sums;
    std::map<size_t, int> sizes;
    for (size_t i = 0; i < counts.size(); i++) { sums[parentIndex(n, i)] += counts[i]; sizes[parentIndex(n, i)]++; }
    for (size_t i = 0; i < counts.size(); i++) {
        size_t c = parentIndex(n, i);
        data[i] = sums[c] > 0 ? counts[i] / sums[c] : 1.0 / sizes[c];
    }
}

// EM; pooled: the nodes that come from one class node share their counts (and that node's
// experience counts), so they learn one table.
static int learn(int d, bool pooled)
{
    Net* p = net(d);
    if (!p) return lastError;
    std::vector<int> ns = learnable(d), all = p->nodes;
    std::map<int, std::vector<double>> prior;
    std::map<int, int> group;  // node -> the node whose counts it adds to
    for (int n : ns) {
        std::vector<double>& data = numberLists[tables[nodes[n].table].data];
        normalize(n, data);
        int& g = group[n] = n;
        if (pooled && !nodes[n].source.empty() && nodes.count(nodes[n].source.back())) {
            refreshTable(nodes[n].source.back());
            if (numberLists[tables[nodes[nodes[n].source.back()].table].data].size() == data.size()) g = nodes[n].source.back();
        }
        if (prior.count(g)) continue;
        prior[g].assign(data.size(), 0);
        if (nodes[g].experience)
            for (size_t i = 0; i < data.size(); i++)
                prior[g][i] = numberLists[tables[nodes[g].experience].data][parentIndex(g, i)] * data[i];
    }
    std::vector<int> vars = enumerated(d);
    std::map<int, std::vector<double>> saved;
    for (int n : all) { saved[n] = nodes[n].propFinding; fit(n); }
    double previous = -INFINITY;
    int status = 0;
    for (int iteration = 1;; iteration++) {
        std::map<int, std::vector<double>> counts = prior;
        double ll = 0;
        for (size_t c = 0; c < p->caseCounts.size() && !status; c++) {
            for (int n : all) {
                Node& q = nodes[n];
                q.propFinding.clear();
                if (q.caseStates[c] >= 0) { q.propFinding.assign(q.labels.size(), 0); q.propFinding[q.caseStates[c]] = 1; }
                else if (!std::isnan(q.caseValues[c])) q.propFinding = {q.caseValues[c]};
            }
            std::map<int, std::vector<double>> expected;
            for (int n : ns) expected[n].assign(counts[group[n]].size(), 0);
            double total = 0;
            enumerateAll(d, [&](const std::vector<int>& x, double w, const Gauss&) {
                if (!w) return;
                total += w;
                for (int n : ns) expected[n][configuration(n, vars, x)] += w;
            });
            if (total <= 0) { status = E_INCONSISTENT; break; }
            ll += p->caseCounts[c] * log(total);
            for (int n : ns)
                for (size_t i = 0; i < expected[n].size(); i++) counts[group[n]][i] += p->caseCounts[c] * expected[n][i] / total;
        }
        if (status) break;
        p->logLikelihood = ll;
        for (int n : ns) normalize(n, counts[group[n]]);
        if ((p->maxIterations > 0 && iteration >= p->maxIterations) || ll - previous <= p->tolerance * fabs(ll)) break;
        previous = ll;
    }
    for (int n : all) nodes[n].propFinding = saved[n];
    p->tablesChanged = true;
    return status ? fail(status) : 0;
}

F(jint, hDomainLearnTables)(JNIEnv*, jobject, jint d) { return learn(d, false); }

// Learns the tables of a domain made from a class, counts pooled per class node, then gives each
// class node the mean of the (equal) tables of the domain nodes that come from it.
F(jint, hDomainLearnClassTables)(JNIEnv*, jobject, jint d)
{
    if (learn(d, true)) return lastError;
    std::map<int, std::vector<double>> sums;
    std::map<int, int> copies;
    for (int n : nets[d].nodes) {
        Node& p = nodes[n];
        if (p.source.empty() || !p.table || !nodes.count(p.source.back())) continue;
        int c = p.source.back();
        refreshTable(c);
        std::vector<double>& data = numberLists[tables[p.table].data];
        if (numberLists[tables[nodes[c].table].data].size() != data.size()) continue;
        sums[c].resize(data.size(), 0);
        for (size_t i = 0; i < data.size(); i++) sums[c][i] += data[i];
        copies[c]++;
    }
    for (auto& s : sums) {
        for (double& v : s.second) v /= copies[s.first];
        numberLists[tables[nodes[s.first].table].data] = s.second;
    }
    return 0;
}

F(jdouble, hDomainGetLogLikelihood)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->logLikelihood : 1; }

F(jint, hDomainSetLogLikelihoodTolerance)(JNIEnv*, jobject, jint d, jdouble v) { return setSetting(d, &Net::tolerance, (double) v, v >= 0); }

F(jdouble, hDomainGetLogLikelihoodTolerance)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->tolerance : -1; }

F(jint, hDomainSetMaxNumberOfEMIterations)(JNIEnv*, jobject, jint d, jint v) { return setSetting(d, &Net::maxIterations, (int) v, v >= 0); }

F(jint, hDomainGetMaxNumberOfEMIterations)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->maxIterations : -1; }

// Adds the posterior family marginals of the propagated evidence to the experience counts.
F(jint, hDomainAdapt)(JNIEnv*, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (!p->compiled) return fail(E_NOT_COMPILED);
    std::vector<int> ns;
    for (int n : learnable(d)) if (nodes[n].experience) ns.push_back(n);
    std::map<int, std::vector<double>> family;
    for (int n : ns) family[n].assign(numberLists[tables[nodes[n].table].data].size(), 0);
    double total = 0;
    std::vector<int> vars = enumerated(d);
    enumerateAll(d, [&](const std::vector<int>& x, double w, const Gauss&) {
        if (!w) return;
        total += w;
        for (int n : ns) family[n][configuration(n, vars, x)] += w;
    });
    if (total <= 0) return fail(E_INCONSISTENT);
    for (int n : ns) {
        std::vector<double>& data = numberLists[tables[nodes[n].table].data];
        std::vector<double>& exp = numberLists[tables[nodes[n].experience].data];
        std::vector<double> parent(exp.size(), 0), counts(data.size());
        for (size_t i = 0; i < data.size(); i++) parent[parentIndex(n, i)] += family[n][i] / total;
        for (size_t i = 0; i < data.size(); i++) {
            size_t c = parentIndex(n, i);
            double fade = nodes[n].fading && parent[c] > 0 ? numberLists[tables[nodes[n].fading].data][c] : 1;
            counts[i] = fade * exp[c] * data[i] + family[n][i] / total;
        }
        for (size_t c = 0; c < exp.size(); c++) {
            double fade = nodes[n].fading && parent[c] > 0 ? numberLists[tables[nodes[n].fading].data][c] : 1;
            exp[c] = fade * exp[c] + parent[c];
        }
        normalize(n, counts);
    }
    p->tablesChanged = true;
    return 0;
}

// --- structure learning ---

F(jint, hNodeSetEdgeConstraint)(JNIEnv*, jobject, jint n, jint m, jint c)
{
    Node* p = node(n);
    if (!p || !node(m)) return lastError;
    if (c < C_NONE || c >= C_ERROR || n == m) return fail(E_USAGE);
    p->constraints[m] = c;
    nodes[m].constraints.erase(n);
    return 0;
}

// The constraint seen from n towards m: m's own constraint is turned around.
static int constraint(int n, int m)
{
    if (nodes[n].constraints.count(m)) return nodes[n].constraints[m];
    if (!nodes[m].constraints.count(n)) return C_NONE;
    int c = nodes[m].constraints[n];
    static const std::map<int, int> turned = {{C_FORWARD_REQUIRED, C_BACKWARD_REQUIRED}, {C_BACKWARD_REQUIRED, C_FORWARD_REQUIRED},
                                              {C_FORWARD_FORBIDDEN, C_BACKWARD_FORBIDDEN}, {C_BACKWARD_FORBIDDEN, C_FORWARD_FORBIDDEN}};
    return turned.count(c) ? turned.at(c) : c;
}

F(jint, hNodeGetEdgeConstraint)(JNIEnv*, jobject, jint n, jint m)
{
    if (!node(n) || !node(m)) return C_ERROR;
    return constraint(n, m);
}

// The p-value of the G-squared test of X independent of Y given Z (0 for none) on the cases.
static double independence(int d, int x, int y, int z)
{
    size_t kx = nodes[x].labels.size(), ky = nodes[y].labels.size(), kz = z ? nodes[z].labels.size() : 1;
    std::vector<double> nxyz(kx * ky * kz, 0), nxz(kx * kz, 0), nyz(ky * kz, 0), nz(kz, 0);
    for (size_t c = 0; c < nets[d].caseCounts.size(); c++) {
        int a = nodes[x].caseStates[c], b = nodes[y].caseStates[c], e = z ? nodes[z].caseStates[c] : 0;
        if (a < 0 || b < 0 || e < 0) continue;
        double w = nets[d].caseCounts[c];
        nxyz[(e * kx + a) * ky + b] += w;
        nxz[e * kx + a] += w;
        nyz[e * ky + b] += w;
        nz[e] += w;
    }
    double g2 = 0;
    for (size_t e = 0; e < kz; e++)
        for (size_t a = 0; a < kx; a++)
            for (size_t b = 0; b < ky; b++) {
                double n = nxyz[(e * kx + a) * ky + b];
                if (n > 0) g2 += 2 * n * log(n * nz[e] / (nxz[e * kx + a] * nyz[e * ky + b]));
            }
    double df = (kx - 1.0) * (ky - 1.0) * kz;
    return 1 - gammaP(df / 2, g2 / 2);
}

F(jint, hDomainLearnStructure)(JNIEnv* env, jobject, jint d)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (p->caseCounts.empty()) return fail(E_USAGE);
    std::vector<int> ns = learnable(d);
    for (int n : ns) fit(n);
    uncompile(env, d);
    for (int n : ns) {
        std::vector<int> keep;
        for (int q : nodes[n].parents) if (!std::count(ns.begin(), ns.end(), q)) keep.push_back(q);
        nodes[n].parents = keep;
    }
    for (size_t i = 0; i < ns.size(); i++)
        for (size_t j = i + 1; j < ns.size(); j++) {
            int a = ns[i], b = ns[j], c = constraint(a, b);
            bool dependent = independence(d, a, b, 0) < p->significance;
            for (int z : ns) if (dependent && z != a && z != b) dependent = independence(d, a, b, z) < p->significance;
            if (c == C_REQUIRED || c == C_FORWARD_REQUIRED || c == C_BACKWARD_REQUIRED) dependent = true;
            if (!dependent || c == C_FORBIDDEN) continue;
            bool backward = c == C_BACKWARD_REQUIRED || c == C_FORWARD_FORBIDDEN;
            int from = backward ? b : a, to = backward ? a : b;
            nodes[to].parents.push_back(from);
        }
    for (int n : ns) refreshTable(n);
    return lastError = 0;
}

F(jint, hDomainSetSignificanceLevel)(JNIEnv*, jobject, jint d, jdouble v) { return setSetting(d, &Net::significance, (double) v, v > 0 && v < 1); }

F(jdouble, hDomainGetSignificanceLevel)(JNIEnv*, jobject, jint d) { Net* p = net(d); return p ? p->significance : -1; }
