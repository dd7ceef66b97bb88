// Stand-in for the native engine: expression trees with the operator codes of Expression.java,
// printed and parsed in one plain infix syntax, models on nodes, and tables generated from them.
#include "hapi.h"
#include <algorithm>
#include <cmath>
#include <cstdio>
#include <cstdlib>
#include <functional>

std::map<int, Expr> exprs;
std::map<int, Model> models;

enum { OP_NORMAL = 60, OP_BETA, OP_GAMMA, OP_EXPONENTIAL, OP_WEIBULL, OP_UNIFORM, OP_BINOMIAL, OP_POISSON,
       OP_NEGATIVEBINOMIAL, OP_GEOMETRIC, OP_DISTRIBUTION, OP_NOISYOR, OP_MIN, OP_MAX, OP_LOG, OP_LOG2, OP_LOG10,
       OP_EXP, OP_SIN, OP_COS, OP_TAN, OP_SINH, OP_COSH, OP_TANH, OP_SQRT, OP_ABS, OP_FLOOR, OP_CEIL, OP_MOD, OP_IF,
       OP_AND, OP_OR, OP_NOT, OP_ADD, OP_SUBTRACT, OP_MULTIPLY, OP_DIVIDE, OP_POWER, OP_NEGATE, OP_EQUALS,
       OP_LESS_THAN, OP_GREATER_THAN, OP_NOT_EQUALS, OP_LESS_THAN_OR_EQUALS, OP_GREATER_THAN_OR_EQUALS, OP_NUMBER,
       OP_LABEL, OP_NODE, OP_BOOLEAN, OP_ERROR, OP_LOGNORMAL, OP_TRIANGULAR, OP_PERT, OP_TRUNCATE, OP_AGGREGATE,
       OP_PROBABILITY, OP_VARIANCE, OP_QUANTILE, OP_STATE_INDEX };
enum { E_INVALID_EXPRESSION = 33, E_SYNTAX = 34 };

// Function names as the Java classes name the operators; the infix operators are printed as symbols.
static const std::map<int, std::string> functions = {
    {OP_NORMAL, "Normal"}, {OP_BETA, "Beta"}, {OP_GAMMA, "Gamma"}, {OP_EXPONENTIAL, "Exponential"},
    {OP_WEIBULL, "Weibull"}, {OP_UNIFORM, "Uniform"}, {OP_BINOMIAL, "Binomial"}, {OP_POISSON, "Poisson"},
    {OP_NEGATIVEBINOMIAL, "NegativeBinomial"}, {OP_GEOMETRIC, "Geometric"}, {OP_DISTRIBUTION, "Distribution"},
    {OP_NOISYOR, "NoisyOr"}, {OP_MIN, "min"}, {OP_MAX, "max"}, {OP_LOG, "log"}, {OP_LOG2, "log2"},
    {OP_LOG10, "log10"}, {OP_EXP, "exp"}, {OP_SIN, "sin"}, {OP_COS, "cos"}, {OP_TAN, "tan"}, {OP_SINH, "sinh"},
    {OP_COSH, "cosh"}, {OP_TANH, "tanh"}, {OP_SQRT, "sqrt"}, {OP_ABS, "abs"}, {OP_FLOOR, "floor"},
    {OP_CEIL, "ceil"}, {OP_MOD, "mod"}, {OP_IF, "if"}, {OP_AND, "and"}, {OP_OR, "or"}, {OP_NOT, "not"},
    {OP_LOGNORMAL, "LogNormal"}, {OP_TRIANGULAR, "Triangular"}, {OP_PERT, "PERT"}, {OP_TRUNCATE, "truncate"},
    {OP_AGGREGATE, "aggregate"}, {OP_PROBABILITY, "probability"}, {OP_VARIANCE, "variance"},
    {OP_QUANTILE, "quantile"}, {OP_STATE_INDEX, "state_index"}};
static const std::map<int, std::string> infix = {
    {OP_ADD, "+"}, {OP_SUBTRACT, "-"}, {OP_MULTIPLY, "*"}, {OP_DIVIDE, "/"}, {OP_POWER, "^"},
    {OP_EQUALS, "=="}, {OP_NOT_EQUALS, "!="}, {OP_LESS_THAN, "<"}, {OP_GREATER_THAN, ">"},
    {OP_LESS_THAN_OR_EQUALS, "<="}, {OP_GREATER_THAN_OR_EQUALS, ">="}};

static bool composite(int op) { return op < OP_NUMBER || op > OP_ERROR; }

static Expr* expr(int h) { return find(exprs, h); }

static int make(const Expr& e)
{
    int h = newHandle();
    exprs[h] = e;
    exprs[h].back = nullptr;
    return h;
}

int copyExpr(int h)
{
    Expr e = exprs[h];
    for (int& o : e.operands) o = copyExpr(o);
    return make(e);
}

void deleteExpr(int h)
{
    for (int o : exprs[h].operands) deleteExpr(o);
    exprs.erase(h);
}

static int copyMapped(int h, const std::map<int, int>& nodeMap)
{
    Expr e = exprs[h];
    if (e.op == OP_NODE && nodeMap.count(e.node)) e.node = nodeMap.at(e.node);
    for (int& o : e.operands) o = copyMapped(o, nodeMap);
    return make(e);
}

// Gives node to a copy of node from's model, its nodes and expressions mapped by nodeMap.
void copyModel(int from, int to, const std::map<int, int>& nodeMap)
{
    Model& m = models[nodes[from].model];
    int h = newHandle();
    Model& c = models[h];
    c.node = to;
    c.samples = m.samples;
    for (int n : m.nodes) c.nodes.push_back(nodeMap.count(n) ? nodeMap.at(n) : n);
    for (int e : m.exprs) c.exprs.push_back(e ? copyMapped(e, nodeMap) : 0);
    nodes[to].model = h;
}

F(jint, hNumberMakeExpression)(JNIEnv*, jobject, jdouble v) { lastError = 0; Expr e; e.op = OP_NUMBER; e.number = v; return make(e); }
F(jint, hBooleanMakeExpression)(JNIEnv*, jobject, jboolean v) { lastError = 0; Expr e; e.op = OP_BOOLEAN; e.boolean = v; return make(e); }

F(jint, hLabelMakeExpression)(JNIEnv* env, jobject, jstring label)
{
    if (!label) return fail(E_USAGE), 0;
    lastError = 0;
    Expr e;
    e.op = OP_LABEL;
    e.label = str(env, label);
    return make(e);
}

F(jint, hNodeMakeExpression)(JNIEnv*, jobject, jint n)
{
    if (!node(n)) return 0;
    Expr e;
    e.op = OP_NODE;
    e.node = n;
    return make(e);
}

// The operands are copied, so the composite owns its whole tree.
F(jint, hMakeCompositeExpression)(JNIEnv*, jobject, jint op, jint list)
{
    if (!composite(op) || op < OP_NORMAL || op > OP_STATE_INDEX || !lists.count(list)) return fail(E_USAGE), 0;
    Expr e;
    e.op = op;
    for (int i = 0; lists[list][i]; i++) {
        if (!exprs.count(lists[list][i])) return fail(E_USAGE), 0;
        e.operands.push_back(copyExpr(lists[list][i]));
    }
    lastError = 0;
    return make(e);
}

F(jint, hExpressionGetOperator)(JNIEnv*, jobject, jint h) { Expr* e = expr(h); return e ? e->op : OP_ERROR; }
F(jboolean, hExpressionIsComposite)(JNIEnv*, jobject, jint h) { Expr* e = expr(h); return e && composite(e->op); }
F(jint, hExpressionGetOperands)(JNIEnv*, jobject, jint h) { Expr* e = expr(h); return e ? newList(e->operands) : 0; }
F(jdouble, hExpressionGetNumber)(JNIEnv*, jobject, jint h) { Expr* e = expr(h); return e ? e->number : 0; }
F(jboolean, hExpressionGetBoolean)(JNIEnv*, jobject, jint h) { Expr* e = expr(h); return e && e->boolean; }
F(jint, hExpressionGetNode)(JNIEnv*, jobject, jint h) { Expr* e = expr(h); return e ? e->node : 0; }

F(jstring, hExpressionGetLabel)(JNIEnv* env, jobject, jint h)
{
    Expr* e = expr(h);
    if (!e) return nullptr;
    if (e->op != OP_LABEL) { fail(E_USAGE); return nullptr; }
    return jstr(env, e->label);
}

F(jint, hExpressionDelete)(JNIEnv* env, jobject, jint h)
{
    Expr* e = expr(h);
    if (!e) return lastError;
    setBack(env, e->back, nullptr);
    deleteExpr(h);
    return 0;
}

F(jint, hExpressionSetBackpointer)(JNIEnv* env, jobject, jint h, jobject obj) { return setBackpointer(env, exprs, h, obj); }

// --- printing ---

static std::string number(double v)
{
    char buf[32];
    for (int p = 1; p <= 17; p++) {
        snprintf(buf, sizeof buf, "%.*g", p, v);
        if (strtod(buf, nullptr) == v) break;
    }
    return buf;
}

std::string exprToString(int h)
{
    Expr& e = exprs[h];
    switch (e.op) {
    case OP_NUMBER: return number(e.number);
    case OP_LABEL: return "\"" + e.label + "\"";
    case OP_BOOLEAN: return e.boolean ? "true" : "false";
    case OP_NODE: return nodes.count(e.node) ? nodes[e.node].name : "?";
    }
    auto sub = [&](int o) {
        std::string s = exprToString(o);
        return infix.count(exprs[o].op) || exprs[o].op == OP_NEGATE ? "(" + s + ")" : s;
    };
    if (infix.count(e.op)) return sub(e.operands[0]) + " " + infix.at(e.op) + " " + sub(e.operands[1]);
    if (e.op == OP_NEGATE) return "-" + sub(e.operands[0]);
    std::string s = functions.at(e.op) + "(";
    for (size_t i = 0; i < e.operands.size(); i++) s += (i ? ", " : "") + exprToString(e.operands[i]);
    return s + ")";
}

F(jstring, hExpressionToString)(JNIEnv* env, jobject, jint h) { return expr(h) ? jstr(env, exprToString(h)) : nullptr; }

// --- parsing ---

struct Parser {
    const std::string& s;
    int net;
    size_t i = 0;
    std::string error;

    void space() { while (i < s.size() && isspace((unsigned char) s[i])) i++; }
    bool accept(const std::string& t)
    {
        space();
        if (s.compare(i, t.size(), t) != 0) return false;
        i += t.size();
        return true;
    }
    int bad(const std::string& message)
    {
        if (error.empty()) error = message + " at position " + std::to_string(i + 1);
        return 0;
    }
    int binary(int op, int a, int b)
    {
        if (!a || !b) return 0;
        Expr e;
        e.op = op;
        e.operands = {a, b};
        return make(e);
    }
    int comparison()
    {
        int a = sum();
        static const std::vector<std::pair<std::string, int>> ops = {
            {"==", OP_EQUALS}, {"!=", OP_NOT_EQUALS}, {"<=", OP_LESS_THAN_OR_EQUALS},
            {">=", OP_GREATER_THAN_OR_EQUALS}, {"<", OP_LESS_THAN}, {">", OP_GREATER_THAN}};
        for (auto& o : ops) if (accept(o.first)) return binary(o.second, a, sum());
        return a;
    }
    int sum()
    {
        int a = product();
        for (;;) {
            if (accept("+")) a = binary(OP_ADD, a, product());
            else if (accept("-")) a = binary(OP_SUBTRACT, a, product());
            else return a;
        }
    }
    int product()
    {
        int a = unary();
        for (;;) {
            if (accept("*")) a = binary(OP_MULTIPLY, a, unary());
            else if (accept("/")) a = binary(OP_DIVIDE, a, unary());
            else return a;
        }
    }
    int unary()
    {
        if (accept("-")) {
            int a = unary();
            if (!a) return 0;
            Expr e;
            e.op = OP_NEGATE;
            e.operands = {a};
            return make(e);
        }
        int a = primary();
        return accept("^") ? binary(OP_POWER, a, unary()) : a;
    }
    int primary()
    {
        space();
        if (i >= s.size()) return bad("unexpected end");
        Expr e;
        if (accept("(")) {
            int a = comparison();
            return a && accept(")") ? a : bad("')' expected");
        }
        if (s[i] == '"') {
            size_t end = s.find('"', i + 1);
            if (end == std::string::npos) return bad("unterminated label");
            e.op = OP_LABEL;
            e.label = s.substr(i + 1, end - i - 1);
            i = end + 1;
            return make(e);
        }
        if (isdigit((unsigned char) s[i]) || s[i] == '.') {
            char* end;
            e.op = OP_NUMBER;
            e.number = strtod(s.c_str() + i, &end);
            i = end - s.c_str();
            return make(e);
        }
        size_t start = i;
        while (i < s.size() && (isalnum((unsigned char) s[i]) || s[i] == '_' || s[i] == '.')) i++;
        std::string name = s.substr(start, i - start);
        if (name.empty()) return bad("unexpected character");
        if (name == "true" || name == "false") {
            e.op = OP_BOOLEAN;
            e.boolean = name == "true";
            return make(e);
        }
        if (accept("(")) {
            for (auto& f : functions) if (f.second == name) e.op = f.first;
            if (!e.op) return bad("unknown function " + name);
            do {
                int a = comparison();
                if (!a) return 0;
                e.operands.push_back(a);
            } while (accept(","));
            return accept(")") ? make(e) : bad("')' expected");
        }
        for (int n : nets[net].nodes)
            if (nodes[n].name == name) {
                e.op = OP_NODE;
                e.node = n;
                return make(e);
            }
        return bad("unknown node " + name);
    }
};

int parseExpr(const std::string& text, int net, std::string& error)
{
    Parser p{text, net};
    int e = p.comparison();
    p.space();
    if (e && p.i < text.size()) e = p.bad("unexpected text");
    error = p.error;
    return error.empty() ? e : 0;
}

void parseError(JNIEnv* env, jobject listener, int line, const std::string& message)
{
    if (!listener) return;
    jclass c = env->GetObjectClass(listener);
    jmethodID m = env->GetMethodID(c, "parseError", "(ILjava/lang/String;)V");
    if (m) env->CallVoidMethod(listener, m, line, jstr(env, message));
}

static int parse(JNIEnv* env, jstring text, int net, jobject listener)
{
    if (!text || !nets.count(net)) return fail(E_USAGE), 0;
    std::string error;
    int e = parseExpr(str(env, text), net, error);
    if (!e) {
        parseError(env, listener, 1, error);
        return fail(E_SYNTAX), 0;
    }
    lastError = 0;
    return e;
}

F(jint, hStringParseExpression)(JNIEnv* env, jobject, jstring text, jint m, jobject listener)
{
    if (!models.count(m)) return fail(E_USAGE), 0;
    return parse(env, text, nodes[models[m].node].net, listener);
}

F(jint, hDomainStringToExpression)(JNIEnv* env, jobject, jint d, jstring text, jobject listener) { return parse(env, text, d, listener); }
F(jint, hClassStringToExpression)(JNIEnv* env, jobject, jint c, jstring text, jobject listener) { return parse(env, text, c, listener); }

// --- models ---

static Model* model(int h) { return find(models, h); }

static size_t modelSize(const Model& m)
{
    size_t size = 1;
    for (int n : m.nodes) size *= nodes[n].labels.size();
    return size;
}

F(jint, hNodeNewModel)(JNIEnv*, jobject, jint n, jint list)
{
    Node* p = node(n);
    if (!p) return 0;
    std::vector<int> ns;
    for (int i = 0; lists.count(list) && lists[list][i]; i++) {
        int m = lists[list][i];
        if (!nodes.count(m) || nodes[m].kind != KIND_DISCRETE || nodes[m].net != p->net) return fail(E_USAGE), 0;
        ns.push_back(m);
    }
    if (p->model) return fail(E_TWICE), 0;
    p->model = newHandle();
    Model& m = models[p->model];
    m.node = n;
    m.nodes = ns;
    m.exprs.assign(modelSize(m), 0);
    return p->model;
}

F(jint, hModelSetBackpointer)(JNIEnv* env, jobject, jint h, jobject obj) { return setBackpointer(env, models, h, obj); }

F(jint, hModelGetNodes)(JNIEnv*, jobject, jint h) { Model* m = model(h); return m ? newList(m->nodes) : 0; }
F(jint, hModelGetSize)(JNIEnv*, jobject, jint h) { Model* m = model(h); return m ? (int) m->exprs.size() : -1; }

F(jint, hModelSetExpression)(JNIEnv*, jobject, jint h, jint i, jint e)
{
    Model* m = model(h);
    if (!m) return lastError;
    if (i < 0 || i >= (int) m->exprs.size() || (e && !exprs.count(e))) return fail(E_USAGE);
    if (m->exprs[i]) deleteExpr(m->exprs[i]);
    m->exprs[i] = e ? copyExpr(e) : 0;
    return 0;
}

F(jint, hModelGetExpression)(JNIEnv*, jobject, jint h, jint i)
{
    Model* m = model(h);
    if (!m) return 0;
    if (i < 0 || i >= (int) m->exprs.size()) return fail(E_USAGE), 0;
    return m->exprs[i];
}

F(jint, hModelDelete)(JNIEnv* env, jobject, jint h)
{
    Model* m = model(h);
    if (!m) return lastError;
    for (int e : m->exprs) if (e) deleteExpr(e);
    nodes[m->node].model = 0;
    setBack(env, m->back, nullptr);
    models.erase(h);
    return 0;
}

F(jint, hModelSetNumberOfSamplesPerInterval)(JNIEnv*, jobject, jint h, jint n)
{
    Model* m = model(h);
    if (!m) return lastError;
    if (n < 1) return fail(E_USAGE);
    m->samples = n;
    return 0;
}

F(jint, hModelGetNumberOfSamplesPerInterval)(JNIEnv*, jobject, jint h) { Model* m = model(h); return m ? m->samples : -1; }

// --- evaluation ---

struct Value {
    enum Kind { NUMBER, LABEL, BOOLEAN, DISTRIBUTION } kind = NUMBER;
    double number = 0;
    std::string label;
    int op = 0;                // a distribution's operator
    std::vector<double> args;  // and its arguments
    double low = -INFINITY, high = INFINITY;
};

static double normalCdf(double x, double mean, double variance) { return 0.5 * erfc(-(x - mean) / sqrt(2 * variance)); }

// Regularized lower incomplete gamma P(a, x), by its series or its continued fraction.
double gammaP(double a, double x)
{
    if (x <= 0) return 0;
    if (x < a + 1) {
        double term = 1 / a, sum = term;
        for (int n = 1; n < 1000; n++) { term *= x / (a + n); sum += term; }
        return sum * exp(-x + a * log(x) - lgamma(a));
    }
    double b = x + 1 - a, c = 1e300, d = 1 / b, h = d;
    for (int n = 1; n < 1000; n++) {
        double an = -n * (n - a);
        b += 2;
        d = an * d + b;
        c = b + an / c;
        d = 1 / d;
        h *= d * c;
    }
    return 1 - exp(-x + a * log(x) - lgamma(a)) * h;
}

// Regularized incomplete beta I_x(a, b), by its continued fraction.
static double betaI(double a, double b, double x)
{
    if (x <= 0) return 0;
    if (x >= 1) return 1;
    if (x > (a + 1) / (a + b + 2)) return 1 - betaI(b, a, 1 - x);
    double front = exp(a * log(x) + b * log(1 - x) - lgamma(a) - lgamma(b) + lgamma(a + b)) / a;
    double c = 1, d = 1 - (a + b) * x / (a + 1), f;
    d = 1 / d;
    f = d;
    for (int m = 1; m < 1000; m++) {
        for (int k = 0; k < 2; k++) {
            double num = k == 0 ? m * (b - m) * x / ((a + 2 * m - 1) * (a + 2 * m))
                                : -(a + m) * (a + b + m) * x / ((a + 2 * m) * (a + 2 * m + 1));
            d = 1 + num * d;
            c = 1 + num / c;
            d = 1 / d;
            f *= c * d;
        }
    }
    return front * f;
}

static bool discreteDistribution(int op)
{
    return op == OP_BINOMIAL || op == OP_POISSON || op == OP_NEGATIVEBINOMIAL || op == OP_GEOMETRIC || op == OP_AGGREGATE;
}

static double pmf(const Value& v, double k)
{
    const std::vector<double>& a = v.args;
    if (k < 0 || k != floor(k)) return 0;
    switch (v.op) {
    case OP_BINOMIAL:
        return k > a[0] ? 0 : exp(lgamma(a[0] + 1) - lgamma(k + 1) - lgamma(a[0] - k + 1) + k * log(a[1]) + (a[0] - k) * log1p(-a[1]));
    case OP_POISSON: return exp(-a[0] + k * log(a[0]) - lgamma(k + 1));
    case OP_AGGREGATE: return k < a.size() ? a[k] : 0;  // the probabilities of 0, 1, 2, ...
    case OP_NEGATIVEBINOMIAL:
        return exp(lgamma(k + a[0]) - lgamma(k + 1) - lgamma(a[0]) + a[0] * log(a[1]) + k * log1p(-a[1]));
    default: return a[0] * pow(1 - a[0], k);  // geometric: failures before the first success
    }
}

static double cdf(const Value& v, double x)
{
    const std::vector<double>& a = v.args;
    if (std::isinf(x)) return x > 0 ? 1 : 0;
    switch (v.op) {
    case OP_NORMAL: return normalCdf(x, a[0], a[1]);
    case OP_LOGNORMAL: return x - (a.size() > 2 ? a[2] : 0) <= 0 ? 0 : normalCdf(log(x - (a.size() > 2 ? a[2] : 0)), a[0], a[1]);
    case OP_BETA: {
        double lo = a.size() > 2 ? a[2] : 0, hi = a.size() > 3 ? a[3] : 1;
        return betaI(a[0], a[1], (x - lo) / (hi - lo));
    }
    case OP_GAMMA: return gammaP(a[0], x / a[1]);
    case OP_EXPONENTIAL: return x <= 0 ? 0 : 1 - exp(-a[0] * x);
    case OP_WEIBULL: return x <= 0 ? 0 : 1 - exp(-pow(x / a[1], a[0]));
    case OP_UNIFORM: return x <= a[0] ? 0 : x >= a[1] ? 1 : (x - a[0]) / (a[1] - a[0]);
    case OP_TRIANGULAR:
        if (x <= a[0]) return 0;
        if (x >= a[2]) return 1;
        return x <= a[1] ? (x - a[0]) * (x - a[0]) / ((a[2] - a[0]) * (a[1] - a[0]))
                         : 1 - (a[2] - x) * (a[2] - x) / ((a[2] - a[0]) * (a[2] - a[1]));
    case OP_PERT: {
        double shape = a.size() > 3 ? a[3] : 4, range = a[2] - a[0];
        return betaI(1 + shape * (a[1] - a[0]) / range, 1 + shape * (a[2] - a[1]) / range, (x - a[0]) / range);
    }
    }
    // A discrete distribution: the mass of the integers below x.
    double sum = 0;
    for (double k = 0; k < x && k < 100000; k++) sum += pmf(v, k);
    return sum;
}

// P(low <= X < high) for the distribution, within its truncation bounds.
static double mass(const Value& v, double low, double high)
{
    low = std::max(low, v.low);
    high = std::min(high, v.high);
    if (low >= high) return 0;
    if (discreteDistribution(v.op)) {
        double sum = 0;
        for (double k = std::max(0.0, ceil(low)); k < high && k < 100000; k++) sum += pmf(v, k);
        return sum;
    }
    return cdf(v, high) - cdf(v, low);
}

static Value nodeValue(int n, const std::map<int, int>& states, int& error);
static Value eval(int h, const std::map<int, int>& states, int& error);

// The probabilities of 0, 1, 2, ... under a discrete distribution within its bounds, normalized,
// up to where the rest is negligible.
static std::vector<double> masses(const Value& v)
{
    std::vector<double> p;
    double total = mass(v, 0, INFINITY), seen = 0;
    while (seen < total * (1 - 1e-12) && p.size() < 100000) {
        p.push_back(mass(v, p.size(), p.size() + 1) / total);
        seen += p.back() * total;
    }
    return p;
}

// The sum of N draws of the severity, N drawn from the frequency, by convolution.
static Value aggregate(const Value& frequency, const Value& severity)
{
    std::vector<double> each = masses(severity), sum = {1};  // sum: the distribution of n draws
    Value r;
    r.kind = Value::DISTRIBUTION;
    r.op = OP_AGGREGATE;
    for (double pn : masses(frequency)) {
        r.args.resize(std::max(r.args.size(), sum.size()), 0);
        for (size_t k = 0; k < sum.size(); k++) r.args[k] += pn * sum[k];
        std::vector<double> next(std::min<size_t>(sum.size() + each.size() - 1, 100000), 0);
        for (size_t i = 0; i < sum.size(); i++)
            for (size_t j = 0; j < each.size() && i + j < next.size(); j++) next[i + j] += sum[i] * each[j];
        sum = next;
    }
    return r;
}

// The first discrete node that expression h reads and whose state is not fixed, or 0.
static int readNode(int h, const std::map<int, int>& states)
{
    Expr& e = exprs[h];
    if (e.op == OP_NODE) return nodes[e.node].kind == KIND_DISCRETE && !states.count(e.node) ? e.node : 0;
    for (int o : e.operands) if (int n = readNode(o, states)) return n;
    return 0;
}

// A discrete node's current beliefs; one state when its state is fixed.
static std::vector<double> beliefs(int n, const std::map<int, int>& states, int& error)
{
    std::vector<double> b = nodes[n].belief;
    if (states.count(n)) { b.assign(nodes[n].labels.size(), 0); b[states.at(n)] = 1; }
    if (b.empty()) error = E_NO_VALUE;
    return b;
}

// The smallest value at which a continuous node's current mixture of Gaussians reaches p, by bisection.
static double quantile(int n, double p, int& error)
{
    std::vector<std::vector<double>> parts;  // weight, mean, variance
    double total = 0, low = INFINITY, high = -INFINITY;
    enumerateAll(nodes[n].net, [&](const std::vector<int>&, double w, const Gauss& g) {
        size_t i = std::find(g.vars.begin(), g.vars.end(), n) - g.vars.begin();
        if (!w || i == g.vars.size()) return;
        parts.push_back({w, g.mu[i], g.S[i][i]});
        total += w;
        low = std::min(low, g.mu[i] - 40 * sqrt(g.S[i][i]) - 1);
        high = std::max(high, g.mu[i] + 40 * sqrt(g.S[i][i]) + 1);
    });
    if (total <= 0) { error = E_INCONSISTENT; return 0; }
    for (int k = 0; k < 200; k++) {
        double mid = (low + high) / 2, c = 0;
        for (auto& m : parts) c += m[0] * (m[2] > 0 ? normalCdf(mid, m[1], m[2]) : mid >= m[1]);
        (c >= p * total ? high : low) = mid;
    }
    return high;
}

// variance(node) and quantile(node, p) from the node's current distribution.
static Value spread(const Expr& e, const std::map<int, int>& states, int& error)
{
    Value r, p;
    p.number = e.op == OP_QUANTILE ? NAN : 0;
    if (e.op == OP_QUANTILE && e.operands.size() == 2) p = eval(e.operands[1], states, error);
    int h = exprs[e.operands[0]].op == OP_NODE ? exprs[e.operands[0]].node : 0;
    Node none;
    Node& n = h ? nodes[h] : none;
    bool numbered = n.kind == KIND_DISCRETE && (n.subtype == SUB_NUMBER || (n.subtype == SUB_INTERVAL && e.op == OP_VARIANCE));
    if (!h || (n.kind != KIND_CONTINUOUS && !numbered) || p.kind != Value::NUMBER || !(p.number >= 0 && p.number <= 1)) {
        error = error ? error : E_INVALID_EXPRESSION;
        return r;
    }
    if (n.kind == KIND_CONTINUOUS) {
        if (!nets[n.net].compiled) error = E_NO_VALUE;
        else r.number = e.op == OP_VARIANCE ? n.variance : quantile(h, p.number, error);
        return r;
    }
    std::vector<double> b = beliefs(h, states, error);
    std::vector<std::pair<double, double>> byValue;  // state value, belief
    for (size_t s = 0; s < b.size(); s++)
        byValue.push_back({n.subtype == SUB_INTERVAL ? (n.values[s] + n.values[s + 1]) / 2 : n.values[s], b[s]});
    std::sort(byValue.begin(), byValue.end());
    double mean = 0, square = 0, below = 0;
    for (auto& vb : byValue) {
        mean += vb.second * vb.first;
        square += vb.second * vb.first * vb.first;
    }
    r.number = square - mean * mean;
    for (size_t i = 0; e.op == OP_QUANTILE && i < byValue.size(); i++)
        if ((below += byValue[i].second) >= p.number - 1e-12 || i + 1 == byValue.size()) return r.number = byValue[i].first, r;
    return r;
}

static Value eval(int h, const std::map<int, int>& states, int& error)
{
    Value r;
    Expr& e = exprs[h];
    switch (e.op) {
    case OP_NUMBER: r.number = e.number; return r;
    case OP_LABEL: r.kind = Value::LABEL; r.label = e.label; return r;
    case OP_BOOLEAN: r.kind = Value::BOOLEAN; r.number = e.boolean; return r;
    case OP_NODE: return nodeValue(e.node, states, error);
    case OP_STATE_INDEX: {
        int n = exprs[e.operands[0]].node;
        if (!states.count(n)) { error = E_INVALID_EXPRESSION; return r; }
        r.number = states.at(n);
        return r;
    }
    case OP_PROBABILITY: {  // summed over the beliefs of the discrete node that the operand reads
        int n = readNode(e.operands[0], states);
        std::vector<double> b = n ? beliefs(n, states, error) : std::vector<double>{1};
        for (size_t s = 0; s < b.size() && !error; s++) {
            std::map<int, int> fixed = states;
            if (n) fixed[n] = s;
            Value v = eval(e.operands[0], fixed, error);
            if (v.kind != Value::BOOLEAN) error = error ? error : E_INVALID_EXPRESSION;
            r.number += b[s] * v.number;
        }
        return r;
    }
    case OP_VARIANCE: case OP_QUANTILE: return spread(e, states, error);
    }
    std::vector<Value> a;
    for (int o : e.operands) a.push_back(eval(o, states, error));
    if (error) return r;
    auto num = [&](size_t i) { return i < a.size() && a[i].kind != Value::DISTRIBUTION ? a[i].number : NAN; };
    auto truth = [](bool b) { Value v; v.kind = Value::BOOLEAN; v.number = b; return v; };
    switch (e.op) {
    case OP_ADD: r.number = num(0) + num(1); break;
    case OP_SUBTRACT: r.number = num(0) - num(1); break;
    case OP_MULTIPLY: r.number = num(0) * num(1); break;
    case OP_DIVIDE: if (num(1) == 0) { error = 35; return r; } r.number = num(0) / num(1); break;
    case OP_POWER: r.number = pow(num(0), num(1)); break;
    case OP_NEGATE: r.number = -num(0); break;
    case OP_MOD: r.number = fmod(num(0), num(1)); break;
    case OP_MIN: case OP_MAX:
        r.number = num(0);
        for (size_t i = 1; i < a.size(); i++) r.number = e.op == OP_MIN ? std::min(r.number, num(i)) : std::max(r.number, num(i));
        break;
    case OP_LOG: r.number = log(num(0)); break;
    case OP_LOG2: r.number = log2(num(0)); break;
    case OP_LOG10: r.number = log10(num(0)); break;
    case OP_EXP: r.number = exp(num(0)); break;
    case OP_SIN: r.number = sin(num(0)); break;
    case OP_COS: r.number = cos(num(0)); break;
    case OP_TAN: r.number = tan(num(0)); break;
    case OP_SINH: r.number = sinh(num(0)); break;
    case OP_COSH: r.number = cosh(num(0)); break;
    case OP_TANH: r.number = tanh(num(0)); break;
    case OP_SQRT: r.number = sqrt(num(0)); break;
    case OP_ABS: r.number = fabs(num(0)); break;
    case OP_FLOOR: r.number = floor(num(0)); break;
    case OP_CEIL: r.number = ceil(num(0)); break;
    case OP_IF: return a.size() == 3 && a[0].kind == Value::BOOLEAN ? (a[0].number ? a[1] : a[2]) : (error = E_INVALID_EXPRESSION, r);
    case OP_AND: case OP_OR: {
        bool b = e.op == OP_AND;
        for (Value& v : a) b = e.op == OP_AND ? b && v.number : b || v.number;
        return truth(b);
    }
    case OP_NOT: return truth(!num(0));
    case OP_EQUALS: case OP_NOT_EQUALS: {
        bool same = a[0].kind == a[1].kind && (a[0].kind == Value::LABEL ? a[0].label == a[1].label : a[0].number == a[1].number);
        return truth(same == (e.op == OP_EQUALS));
    }
    case OP_LESS_THAN: return truth(num(0) < num(1));
    case OP_GREATER_THAN: return truth(num(0) > num(1));
    case OP_LESS_THAN_OR_EQUALS: return truth(num(0) <= num(1));
    case OP_GREATER_THAN_OR_EQUALS: return truth(num(0) >= num(1));
    case OP_TRUNCATE:
        if (a.size() == 3 && a[1].kind == Value::DISTRIBUTION) { r = a[1]; r.low = num(0); r.high = num(2); return r; }
        error = E_INVALID_EXPRESSION;
        return r;
    case OP_NOISYOR: {  // pairs (parent, inhibitor): P(false) is the product of the true parents' inhibitors
        double none = 1;
        for (size_t i = 0; i + 1 < a.size(); i += 2) none *= a[i].kind == Value::BOOLEAN && a[i].number ? num(i + 1) : 1;
        if (a.size() % 2 || std::isnan(none)) { error = E_INVALID_EXPRESSION; return r; }
        r.kind = Value::DISTRIBUTION;
        r.op = OP_DISTRIBUTION;
        r.args = {none, 1 - none};
        return r;
    }
    case OP_AGGREGATE:
        if (a.size() == 2 && a[0].kind == Value::DISTRIBUTION && a[1].kind == Value::DISTRIBUTION
            && discreteDistribution(a[0].op) && discreteDistribution(a[1].op))
            return aggregate(a[0], a[1]);
        error = E_INVALID_EXPRESSION;
        return r;
    case OP_NORMAL: case OP_LOGNORMAL: case OP_BETA: case OP_GAMMA: case OP_EXPONENTIAL: case OP_WEIBULL:
    case OP_UNIFORM: case OP_TRIANGULAR: case OP_PERT: case OP_BINOMIAL: case OP_POISSON:
    case OP_NEGATIVEBINOMIAL: case OP_GEOMETRIC: case OP_DISTRIBUTION:
        r.kind = Value::DISTRIBUTION;
        r.op = e.op;
        for (size_t i = 0; i < a.size(); i++) r.args.push_back(num(i));
        for (double x : r.args) if (std::isnan(x)) error = E_INVALID_EXPRESSION;
        return r;
    default:
        error = E_INVALID_EXPRESSION;
        return r;
    }
    if (std::isnan(r.number)) error = E_INVALID_EXPRESSION;
    return r;
}


static Value nodeValue(int n, const std::map<int, int>& states, int& error)
{
    Value r;
    Node& p = nodes[n];
    if (p.kind == KIND_DISCRETE) {
        int s = states.count(n) ? states.at(n) : selectedState(p);
        if (s < 0) { error = E_NO_VALUE; return r; }
        if (p.subtype == SUB_LABEL) { r.kind = Value::LABEL; r.label = p.labels[s]; }
        else if (p.subtype == SUB_BOOLEAN) { r.kind = Value::BOOLEAN; r.number = s; }
        else r.number = p.subtype == SUB_INTERVAL ? (p.values[s] + p.values[s + 1]) / 2 : p.values[s];
        return r;
    }
    if (p.category == CAT_FUNCTION) { r.number = functionValue(n, error); return r; }
    if (!p.finding.empty()) r.number = p.finding[0];
    else if (nets[p.net].compiled) r.number = p.mean;
    else error = E_NO_VALUE;
    return r;
}

double functionValue(int n, int& error)
{
    Node& p = nodes[n];
    if (!p.model || models[p.model].exprs.size() != 1 || !models[p.model].exprs[0]) { error = E_NO_VALUE; return 0; }
    Value v = eval(models[p.model].exprs[0], {}, error);
    if (!error && v.kind == Value::DISTRIBUTION) error = E_INVALID_EXPRESSION;
    return v.number;
}

F(jdouble, hNodeGetValue)(JNIEnv*, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return -1;
    if (p->category != CAT_FUNCTION || p->kind == KIND_DISCRETE) return fail(E_USAGE), -1;
    int error = 0;
    double v = functionValue(n, error);
    return error ? fail(error), -1 : v;
}

// The probabilities of the node's states that a value gives.
static int column(Node& n, const Value& v, std::vector<double>& out)
{
    size_t k = n.labels.size();
    out.assign(k, 0);
    if (v.kind == Value::DISTRIBUTION && v.op == OP_DISTRIBUTION) {
        if (v.args.size() != k) return E_INVALID_EXPRESSION;
        out = v.args;
    } else if (v.kind == Value::DISTRIBUTION) {
        for (size_t s = 0; s < k; s++)
            out[s] = n.subtype == SUB_INTERVAL ? mass(v, n.values[s], n.values[s + 1])
                   : discreteDistribution(v.op) ? mass(v, n.subtype == SUB_NUMBER ? n.values[s] : s, (n.subtype == SUB_NUMBER ? n.values[s] : s) + 1)
                   : 0;
    } else
        for (size_t s = 0; s < k; s++)
            out[s] = v.kind == Value::LABEL ? n.labels[s] == v.label
                   : v.kind == Value::BOOLEAN ? (double) s == v.number
                   : n.subtype == SUB_INTERVAL ? n.values[s] <= v.number && v.number < n.values[s + 1]
                   : n.subtype == SUB_NUMBER ? n.values[s] == v.number : (double) s == v.number;
    double sum = 0;
    for (double p : out) sum += p;
    if (sum <= 0) return E_INVALID_EXPRESSION;
    for (double& p : out) p /= sum;
    return 0;
}

static int generate(JNIEnv* env, int h)
{
    Node& n = nodes[h];
    if (!n.model) return 0;
    if (n.category != CAT_CHANCE && n.category != CAT_UTILITY) return 0;
    if (n.kind != KIND_DISCRETE) return fail(E_USAGE);
    refreshTable(h);
    Model& m = models[n.model];
    Table& t = tables[n.table];
    std::vector<int> parents(t.nodes.begin(), t.nodes.end() - (n.category == CAT_UTILITY ? 0 : 1));
    for (int mn : m.nodes) if (!std::count(parents.begin(), parents.end(), mn)) return fail(E_USAGE);
    std::vector<double>& data = numberLists[t.data];
    size_t k = n.category == CAT_UTILITY ? 1 : n.labels.size(), configs = data.size() / k;
    std::vector<int> x(parents.size(), 0);
    for (size_t c = 0; c < configs; c++) {
        std::map<int, int> states;
        for (size_t i = 0; i < parents.size(); i++) states[parents[i]] = x[i];
        size_t mi = 0;
        for (int mn : m.nodes) mi = mi * nodes[mn].labels.size() + states[mn];
        if (!m.exprs[mi]) return fail(E_INVALID_EXPRESSION);
        int error = 0;
        Value v = eval(m.exprs[mi], states, error);
        if (error) return fail(error);
        if (n.category == CAT_UTILITY) {
            if (v.kind != Value::NUMBER) return fail(E_INVALID_EXPRESSION);
            data[c] = v.number;
        } else {
            std::vector<double> col;
            if ((error = column(n, v, col))) return fail(error);
            std::copy(col.begin(), col.end(), data.begin() + c * k);
        }
        for (int j = (int) x.size() - 1; j >= 0 && ++x[j] == (int) nodes[parents[j]].labels.size(); j--) x[j] = 0;
    }
    nets[n.net].tablesChanged = true;
    uncompile(env, n.net);
    return lastError = 0;
}

F(jint, hNodeGenerateTable)(JNIEnv* env, jobject, jint n)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!p->model) return fail(E_USAGE);
    return generate(env, n);
}

static int generateAll(JNIEnv* env, int d)
{
    if (!net(d)) return lastError;
    for (int n : nets[d].nodes) if (generate(env, n)) return lastError;
    return 0;
}

F(jint, hDomainGenerateTables)(JNIEnv* env, jobject, jint d) { return generateAll(env, d); }
F(jint, hClassGenerateTables)(JNIEnv* env, jobject, jint c) { return generateAll(env, c); }

// Moves the entries of data, one per configuration of ns, so that node n's new state i has what its
// old state from[i] had.
template <class T> static void permute(std::vector<T>& data, const std::vector<int>& ns, int n, const std::vector<int>& from)
{
    std::vector<T> old = data;
    for (size_t c = 0; c < data.size(); c++) {
        size_t rest = c, source = 0, stride = 1;
        for (int i = (int) ns.size() - 1; i >= 0; i--) {
            size_t k = nodes[ns[i]].labels.size(), s = rest % k;
            rest /= k;
            source += (ns[i] == n ? from[s] : s) * stride;
            stride *= k;
        }
        data[c] = old[source];
    }
}

F(jint, hNodeReorderStates)(JNIEnv* env, jobject, jint n, jobjectArray names)
{
    Node* p = node(n);
    if (!p) return lastError;
    if (!names || env->GetArrayLength(names) != (jsize) p->labels.size()) return fail(E_USAGE);
    std::vector<std::string> order;
    for (jsize i = 0; i < env->GetArrayLength(names); i++) {
        jstring s = (jstring) env->GetObjectArrayElement(names, i);
        if (!s) return fail(E_USAGE);
        order.push_back(str(env, s));
    }
    if (!std::is_permutation(order.begin(), order.end(), p->labels.begin(), p->labels.end())) return fail(E_USAGE);
    std::vector<int> from;  // the old index of each new state
    for (auto& s : order) from.push_back(std::find(p->labels.begin(), p->labels.end(), s) - p->labels.begin());
    for (int c : nets[p->net].nodes) {  // the tables and models that hold the node
        Node& m = nodes[c];
        for (int t : {m.table, m.experience, m.fading})
            if (t && std::count(tables[t].nodes.begin(), tables[t].nodes.end(), n)) {
                permute(numberLists[tables[t].data], tables[t].nodes, n, from);
                if (t == m.table && m.kind == KIND_CONTINUOUS) {
                    permute(m.alpha, tables[t].nodes, n, from);
                    permute(m.gamma, tables[t].nodes, n, from);
                    for (auto& b : m.beta) permute(b.second, tables[t].nodes, n, from);
                }
            }
        if (m.model && std::count(models[m.model].nodes.begin(), models[m.model].nodes.end(), n))
            permute(models[m.model].exprs, models[m.model].nodes, n, from);
    }
    p->labels = order;
    return 0;
}
