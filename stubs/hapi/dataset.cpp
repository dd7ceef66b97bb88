// Stand-in for the native engine: data sets, a table of strings with named columns, read from and
// written as CSV text whose first line names the columns.
#include "hapi.h"
#include <algorithm>
#include <sstream>

struct DataSet { std::vector<std::string> columns; std::vector<std::vector<std::string>> rows; };
static std::map<int, DataSet> dataSets;

static DataSet* dataSet(int h) { return find(dataSets, h); }

F(jint, hNewDataSet)(JNIEnv*, jobject)
{
    lastError = 0;
    int h = newHandle();
    dataSets[h];
    return h;
}

F(jint, hParseDataSet)(JNIEnv* env, jobject, jboolean isFile, jstring text, jchar sep, jobject listener)
{
    if (!text) return fail(E_USAGE), 0;
    std::string t = str(env, text);
    if (isFile && !readFile(t, t)) return fail(2), 0;
    std::istringstream in(t);
    std::string line;
    DataSet ds;
    if (!std::getline(in, line)) {
        parseError(env, listener, 1, "no header");
        return fail(E_PARSE), 0;
    }
    ds.columns = splitFields(line, (char) sep);
    for (int number = 2; std::getline(in, line); number++) {
        if (line.empty() || line == "\r") continue;
        std::vector<std::string> f = splitFields(line, (char) sep);
        if (f.size() != ds.columns.size()) {
            parseError(env, listener, number, "wrong number of fields");
            return fail(E_PARSE), 0;
        }
        ds.rows.push_back(f);
    }
    int h = newHandle();
    dataSets[h] = ds;
    lastError = 0;
    return h;
}

F(jint, hDSDelete)(JNIEnv*, jobject, jint h)
{
    if (!dataSet(h)) return lastError;
    dataSets.erase(h);
    return 0;
}

F(jint, hDSGetNumberOfColumns)(JNIEnv*, jobject, jint h) { DataSet* p = dataSet(h); return p ? (int) p->columns.size() : -1; }
F(jint, hDSGetNumberOfRows)(JNIEnv*, jobject, jint h) { DataSet* p = dataSet(h); return p ? (int) p->rows.size() : -1; }

static std::string* item(int h, int row, int column)
{
    DataSet* p = dataSet(h);
    if (!p) return nullptr;
    if (row < 0 || row >= (int) p->rows.size() || column < 0 || column >= (int) p->columns.size()) {
        fail(E_USAGE);
        return nullptr;
    }
    return &p->rows[row][column];
}

F(jstring, hDSGetDataItem)(JNIEnv* env, jobject, jint h, jint row, jint column)
{
    std::string* s = item(h, row, column);
    return s ? jstr(env, *s) : nullptr;
}

F(jint, hDSSetDataItem)(JNIEnv* env, jobject, jint h, jint row, jint column, jstring value)
{
    std::string* s = item(h, row, column);
    if (!s) return lastError;
    *s = value ? str(env, value) : "";
    return 0;
}

static std::string* columnName(int h, int column)
{
    DataSet* p = dataSet(h);
    if (!p) return nullptr;
    if (column < 0 || column >= (int) p->columns.size()) { fail(E_USAGE); return nullptr; }
    return &p->columns[column];
}

F(jstring, hDSGetColumnName)(JNIEnv* env, jobject, jint h, jint column)
{
    std::string* s = columnName(h, column);
    return s ? jstr(env, *s) : nullptr;
}

F(jint, hDSSetColumnName)(JNIEnv* env, jobject, jint h, jint column, jstring name)
{
    std::string* s = columnName(h, column);
    if (!s) return lastError;
    if (!name) return fail(E_USAGE);
    *s = str(env, name);
    return 0;
}

F(jint, hDSNewColumn)(JNIEnv* env, jobject, jint h, jstring name)
{
    DataSet* p = dataSet(h);
    if (!p) return -1;
    if (!name) return fail(E_USAGE), -1;
    p->columns.push_back(str(env, name));
    for (auto& r : p->rows) r.emplace_back();
    return (int) p->columns.size() - 1;
}

F(jint, hDSNewRow)(JNIEnv*, jobject, jint h)
{
    DataSet* p = dataSet(h);
    if (!p) return -1;
    p->rows.emplace_back(p->columns.size());
    return (int) p->rows.size() - 1;
}

template <class T> static bool move(std::vector<T>& v, int from, int to)
{
    if (from < 0 || to < 0 || from >= (int) v.size() || to >= (int) v.size()) return false;
    T x = v[from];
    v.erase(v.begin() + from);
    v.insert(v.begin() + to, x);
    return true;
}

F(jint, hDSMoveColumn)(JNIEnv*, jobject, jint h, jint column, jint to)
{
    DataSet* p = dataSet(h);
    if (!p) return lastError;
    if (!move(p->columns, column, to)) return fail(E_USAGE);
    for (auto& r : p->rows) move(r, column, to);
    return 0;
}

F(jint, hDSMoveRow)(JNIEnv*, jobject, jint h, jint row, jint to)
{
    DataSet* p = dataSet(h);
    if (!p) return lastError;
    return move(p->rows, row, to) ? 0 : fail(E_USAGE);
}

F(jint, hDSDeleteColumn)(JNIEnv*, jobject, jint h, jint column)
{
    DataSet* p = dataSet(h);
    if (!p) return lastError;
    if (column < 0 || column >= (int) p->columns.size()) return fail(E_USAGE);
    p->columns.erase(p->columns.begin() + column);
    for (auto& r : p->rows) r.erase(r.begin() + column);
    return 0;
}

F(jint, hDSDeleteRow)(JNIEnv*, jobject, jint h, jint row)
{
    DataSet* p = dataSet(h);
    if (!p) return lastError;
    if (row < 0 || row >= (int) p->rows.size()) return fail(E_USAGE);
    p->rows.erase(p->rows.begin() + row);
    return 0;
}

static std::string csv(const DataSet& ds, char sep)
{
    std::string text;
    for (size_t i = 0; i < ds.columns.size(); i++) text += (i ? std::string(1, sep) : "") + ds.columns[i];
    text += "\n";
    for (auto& r : ds.rows) {
        for (size_t i = 0; i < r.size(); i++) text += (i ? std::string(1, sep) : "") + r[i];
        text += "\n";
    }
    return text;
}

F(jint, hDSSave)(JNIEnv* env, jobject, jint h, jstring file, jchar sep)
{
    DataSet* p = dataSet(h);
    return p ? writeFile(env, file, csv(*p, (char) sep)) : lastError;
}

F(jstring, hDSToCSVString)(JNIEnv* env, jobject, jint h, jchar sep)
{
    DataSet* p = dataSet(h);
    return p ? jstr(env, csv(*p, (char) sep)) : nullptr;
}
