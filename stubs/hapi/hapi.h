// Stand-in for the native engine: the shared state of the JNI library that the Java HAPI loads.
// Objects live in maps keyed by int handles; results are computed from what the caller gave.
#pragma once
#include <jni.h>
#include <cmath>
#include <cstdio>
#include <functional>
#include <map>
#include <random>
#include <set>
#include <string>
#include <vector>

#define PREFIX(name) Java_COM_garveren_HAPI_Native_AbstractNativeHAPI_##name
#define F(type, name) extern "C" JNIEXPORT type JNICALL PREFIX(name)

enum { CAT_INSTANCE = 6, CAT_CHANCE = 7, CAT_DECISION = 8, CAT_UTILITY = 9, CAT_FUNCTION = 10 };
enum { KIND_DISCRETE = 0, KIND_CONTINUOUS = 1, KIND_OTHER = 3 };
enum { SUB_LABEL = 30, SUB_BOOLEAN = 31, SUB_NUMBER = 32, SUB_INTERVAL = 33 };
enum { E_NONE = 0, E_USAGE = 1, E_TWICE = 5, E_INVALID_NAME = 6, E_CYCLIC = 7, E_NOT_COMPILED = 15,
       E_INCONSISTENT = 22, E_ZERO_VARIANCE = 25, E_NO_VALUE = 30, E_PARSE = 31, E_CYCLIC_INSTANCE = 40,
       E_ILLEGAL_BINDING = 41, E_INVALID_LICENSE = 42 };

struct Attribute { std::vector<int>* owner; std::string key, value; };

struct Node {
    int net = 0, category = 0, kind = 0, subtype = SUB_LABEL;
    std::string name, label;
    int x = 0, y = 0;
    std::vector<std::string> labels;  // one per state
    std::vector<double> values;       // state values: one per state, one more for intervals
    std::vector<int> parents;
    int table = 0;
    int model = 0;
    jobject back = nullptr;
    std::vector<int> attrs;
    std::vector<double> finding;      // entered evidence, empty when none
    std::vector<double> propFinding;  // evidence at the last propagation
    std::vector<double> belief;       // result of the last propagation
    std::vector<double> alpha, gamma; // continuous: per configuration of the discrete parents
    std::map<int, std::vector<double>> beta;  // per continuous parent, per configuration
    double mean = 0, variance = 0;    // continuous: result of the last propagation
    int instanceOf = 0;               // an instance node's class
    std::map<int, int> bindings;      // an instance node's inputs: class input node -> bound node
    int master = 0, instance = 0;     // an output node of an instance: the class node, the instance
    std::vector<int> source;          // a node made by createDomain: the class nodes it comes from
    int slice = -1, classNode = 0;    // a node of a time-sliced domain: its slice and class node
    std::vector<int> caseStates;      // per case: the state, -1 when unset (discrete)
    std::vector<double> caseValues;   // per case: the value, NaN when unset (continuous)
    int experience = 0, fading = 0;   // tables of learning
    std::map<int, int> constraints;   // edge constraints towards other nodes
    int sampledState = -1;            // the last simulation's draw
    double sampledValue = NAN;        // NaN until a simulation samples the node
};

struct Table {
    int node = 0; std::vector<int> nodes; int data = 0;
    std::vector<int> continuous;                        // a distribution's continuous nodes,
    std::vector<std::vector<double>> mean;              // their means and covariances per
    std::vector<std::vector<std::vector<double>>> cov;  // configuration of the discrete nodes
};

// The joint Gaussian of continuous nodes for one configuration of the discrete nodes, with the
// density of the entered values it was conditioned on.
struct Gauss { std::vector<int> vars; std::vector<double> mu; std::vector<std::vector<double>> S; double likelihood = 1; };

struct Clique { int jt = 0; std::vector<int> members; std::vector<int> neighbors; jobject back = nullptr; };
struct JunctionTree { int net = 0; std::vector<int> cliques; jobject back = nullptr; double normalization = 1, conflict = 1; };

struct Net {
    bool isClass = false;
    int cc = 0;                       // a class's collection
    std::string name, fileName;
    std::vector<int> inputs, outputs;
    int dbnClass = 0, slices = 0;     // a time-sliced domain's class and number of slices
    FILE* log = nullptr;
    std::vector<double> caseCounts;   // one per case
    double logLikelihood = 0, tolerance = 1e-4, significance = 0.05;
    int maxIterations = 0;
    int sensitivityNode = 0, sensitivityState = -1;  // the output of computeSensitivityData
    std::vector<std::pair<std::vector<int>, double>> explanation;  // evidence subsets, Bayes factors
    std::mt19937 random;              // simulation's generator
    std::vector<int> nodes;
    std::vector<int> attrs;
    int width = 50, height = 30;
    jobject back = nullptr;
    std::vector<int> order;           // elimination order of the last triangulation
    std::vector<int> jts;             // junction trees while compiled
    bool compiled = false, compressed = false, tablesChanged = false;
    int equilibrium = 10, mode = 20;
    double normalization = 1, conflict = 1, approximation = 1;
    std::vector<int> maskVars;        // the joint that approximate zeroed entries of
    std::vector<char> mask;
    int concurrency = 1, grain = 10000, maxSeparators = 100000;
};

struct Expr { int op = 0; double number = 0; std::string label; bool boolean = false; int node = 0;
              std::vector<int> operands; jobject back = nullptr; };
struct Model { int node = 0; std::vector<int> nodes; std::vector<int> exprs; int samples = 25; jobject back = nullptr; };

struct ClassCollection { std::vector<int> classes; jobject back = nullptr; };

extern int lastError;
extern std::map<int, ClassCollection> collections;
extern std::map<int, Expr> exprs;
extern std::map<int, Model> models;
extern std::map<int, Net> nets;
extern std::map<int, Node> nodes;
extern std::map<int, Table> tables;
extern std::map<int, Attribute> attributes;
extern std::map<int, std::vector<int>> lists;
extern std::map<int, std::vector<double>> numberLists;
extern std::map<int, JunctionTree> junctionTrees;
extern std::map<int, Clique> cliques;

int newHandle();
int fail(int code);
int newList(const std::vector<int>& items);
std::string str(JNIEnv* env, jstring s);
jstring jstr(JNIEnv* env, const std::string& s);
void setBack(JNIEnv* env, jobject& slot, jobject obj);
jobject getBack(JNIEnv* env, jobject slot);
Node* node(int h);
bool validName(const std::string& name);
Net* net(int h);
bool discrete(const Node& n);
int selectedState(const Node& n);
void uncompile(JNIEnv* env, int net);
void refreshTable(int node);
void removeNode(JNIEnv* env, int node);
void logLine(int net, const std::string& line);
void deleteNode(JNIEnv* env, int node);
void copyModel(int from, int to, const std::map<int, int>& nodeMap);
double functionValue(int n, int& error);
int unfold(int cls, int slices);
int newOutput(int instance, int master);
int posterior(int d, int n, std::vector<double>& belief, double& mean, double& variance);
std::vector<int> enumerated(int d);
void enumerateAll(int d, const std::function<void(const std::vector<int>&, double, const Gauss&)>& visit);
double gammaP(double a, double x);
bool readFile(const std::string& name, std::string& text);
bool source(JNIEnv* env, jstring text, std::string& out, std::string& file);
int writeFile(JNIEnv* env, jstring name, const std::string& text);
std::vector<std::string> splitFields(const std::string& line, char separator);
size_t configuration(int node, const std::vector<int>& vars, const std::vector<int>& x);
int copyExpr(int e);
void deleteExpr(int e);
std::string exprToString(int e);
int parseExpr(const std::string& text, int net, std::string& error);
void parseError(JNIEnv* env, jobject listener, int line, const std::string& message);
Gauss gaussian(int d, const std::vector<int>& vars, const std::vector<int>& x, const std::set<int>& withEvidence);

// The object of a handle, or null with the usage error.
template <class T> T* find(std::map<int, T>& store, int h)
{
    auto it = store.find(h);
    if (it == store.end()) { fail(E_USAGE); return nullptr; }
    lastError = 0;
    return &it->second;
}

// Sets a network's setting to a value that passed its check.
template <class T> int setSetting(int d, T Net::*field, T value, bool valid)
{
    Net* p = net(d);
    if (!p) return lastError;
    if (!valid) return fail(E_USAGE);
    p->*field = value;
    return 0;
}

// Keeps obj as the backpointer of the object of a handle.
template <class T> int setBackpointer(JNIEnv* env, std::map<int, T>& store, int h, jobject obj)
{
    T* p = find(store, h);
    if (!p) return lastError;
    setBack(env, p->back, obj);
    return 0;
}
