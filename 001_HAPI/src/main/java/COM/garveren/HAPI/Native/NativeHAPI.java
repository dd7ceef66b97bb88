/*
 * Declares the Java side of a native probabilistic-network engine, where every domain, class,
 * node, table, junction tree, clique, expression, model, attribute, list and data set is passed as
 * an int handle, and each call returns an int, double, boolean, String or Object for the handles
 * it gets. Work starts from a creator or loader such as hNewDomain, hKBLoadDomain,
 * hNewClassCollection or hNewDataSet. From there, linked items are walked through GetFirst and
 * GetNext pairs, and collections come back as list handles read through hListGetItem or
 * hNumberListGetItem. Java objects other than strings and arrays cross only where a parameter or
 * return is typed Object: parse callbacks, class collection objects and backpointers. hErrorCode
 * and hErrorDescription take no entity handle.
 */
package COM.garveren.HAPI.Native;

/**
 * Only method signatures are declared, so every implementing class must supply a body for each
 * one, and adding a method here stops every implementation compiling until it does the same.
 */
public interface NativeHAPI {
	double hDomainApproximate(int domain,double tolerance);
	boolean hDomainCGEvidenceIsPropagated(int domain);
	int hDomainCompile(int domain);
	double hDomainCompress(int domain);
	int hDomainDelete(int domain);
	boolean hDomainEquilibriumIs(int domain,int equilibrium);
	boolean hDomainEvidenceIsPropagated(int domain);
	boolean hDomainEvidenceModeIs(int domain,int evidenceMode);
	boolean hDomainEvidenceToPropagate(int domain);
	double hDomainGetApproximationConstant(int domain);
	/**
	 * Attributes can be read by key here, or by walking from hDomainGetFirstAttribute through
	 * hAttributeGetNext and reading each step with hAttributeGetKey and hAttributeGetValue;
	 * classes and nodes have the same pairing.
	 */
	String hDomainGetAttribute(int domain,String key);
	int hDomainGetFirstAttribute(int domain);
	double hDomainGetConflict(int domain);
	int hDomainGetEliminationOrder(int domain);
	String hDomainGetFileName(int domain);
	/**
	 * Junction trees are reached from this first one and chained with hJTGetNext; nodes chain the
	 * same way from hDomainGetFirstNode through hNodeGetNext, with hDomainGetNodeByName as the
	 * direct lookup.
	 */
	int hDomainGetFirstJunctionTree(int domain);
	int hDomainGetFirstNode(int domain);
	int hDomainGetMarginal(int domain,int node);
	int hDomainGetNodeByName(int domain,String name);
	int hDomainGetNodeWidth(int domain);
	int hDomainGetNodeHeight(int domain);
	/**
	 * Width and height are set together here but read back through two separate getters; classes
	 * have the same three methods.
	 */
	int hDomainSetNodeSize(int domain,int width,int height);
	double hDomainGetNormalizationConstant(int domain);
	int hDomainInitialize(int domain);
	boolean hDomainIsCompiled(int domain);
	boolean hDomainIsCompressed(int domain);
	boolean hDomainLikelihoodIsPropagated(int domain);
	int hDomainNewNode(int domain,int kind,int subtype);
	/**
	 * Takes the same two int selectors that hDomainEquilibriumIs and hDomainEvidenceModeIs test,
	 * so the values passed here can be checked afterwards with those queries.
	 */
	int hDomainPropagate(int domain,int equilibrium,int evidenceMode);
	int hDomainResetInferenceEngine(int domain);
	int hDomainRetractFindings(int domain);
	/**
	 * Four save forms exist: this one with an int mode, hDomainSaveAsKB with an extra String,
	 * hDomainSaveAsNet with only a file name, and hDomainSaveToMemory with no file name at all.
	 */
	int hDomainSave(int domain,String fileName,int mode);
	int hDomainSaveAsKB(int domain,String fileName,String kb);
	int hDomainSaveAsNet(int domain,String fileName);
	int hDomainSaveToMemory(int domain);
	int hDomainSetAttribute(int domain,String key,String value);
	int hDomainSetLogFile(int domain,String fileName,boolean info);
	int hDomainSimulate(int domain);
	boolean hDomainTablesToPropagate(int domain);
	int hDomainTriangulate(int domain,int triangulQual);
	int hDomainTriangulateWithOrder(int domain,int cliqueNodes);
	int hDomainUncompile(int domain);
	/**
	 * The only method with neither parameters nor a return value, so it acts on no handle given by
	 * the caller.
	 */
	void javaUnCompile();
	int hDomainGetConcurrencyLevel(int domain);
	int hDomainSetConcurrencyLevel(int domain,int concurrencyLevel);
	int hDomainGetGrainSize(int domain);
	int hDomainSetGrainSize(int domain,int grainSize);
	int hDomainGenerateTables(int domain);
	int hDomainSeedRandom(int domain,int seed);
	int hDomainSetMaxNumberOfSeparators(int domain,int maxNumberOfSeparators);
	int hDomainGetMaxNumberOfSeparators(int domain);
	int hDomainLearnStructure(int domain);
	int hDomainSetSignificanceLevel(int domain,double significanceLevel);
	double hDomainGetSignificanceLevel(int domain);
	double hDomainGetLogNormalizationConstant(int domain);
	/**
	 * Case storage is sized here, grown one case at a time with hDomainNewCase, and each case
	 * number can carry a double count; per-node entries of a case go through hNodeSetCaseState and
	 * hNodeSetCaseValue.
	 */
	int hDomainSetNumberOfCases(int domain,int capacity);
	int hDomainNewCase(int domain);
	int hDomainGetNumberOfCases(int domain);
	int hDomainSetCaseCount(int domain,int number,double count);
	double hDomainGetCaseCount(int domain,int number);
	int hDomainLearnTables(int domain);
	int hDomainLearnClassTables(int domain);
	double hDomainGetLogLikelihood(int domain);
	int hDomainSetLogLikelihoodTolerance(int domain,double tolerance);
	double hDomainGetLogLikelihoodTolerance(int domain);
	int hDomainSetMaxNumberOfEMIterations(int domain,int maxNumberOfEMIterations);
	int hDomainGetMaxNumberOfEMIterations(int domain);
	int hDomainAdapt(int domain);
	/**
	 * The callback is a plain Object, so the interface fixes no callback type; hDomainParseCases,
	 * hDomainParseNodes, hNetParseDomain, hClassParseNodes and the expression parsers take it in
	 * the same last position.
	 */
	int hDomainParseCase(int domain,String casestr,Object callbackInt);
	int hDomainSaveCase(int domain,String fileName);
	int hDomainParseCases(int domain,String fileName,Object callbackInt);
	/**
	 * Cases are chosen by the firstCase and lastCase numbers, and the delimiter and
	 * missingValueSymbol strings shape the written text.
	 */
	int hDomainSaveCases(int domain,String fileName,int firstCase,int lastCase,boolean writeInfo,String delimiter,String missingValueSymbol);
	int hDomainSetTreatAsLimid(int domain,boolean decisionMode);
	int hDomainParseNodes(int domain,String declaration,Object callbackInt);
	int hNewDomain();
	int hKBLoadDomain(String fileName,String entityName);
	int hNetParseDomain(String domaintext,Object callbackInt);
	int hDomainCountCases(int domain,int nodelist);
	/**
	 * Overloaded by a second form that also takes numberOfSlices; both return the new domain as an
	 * int.
	 */
	int hClassCreateDomain(int classObj);
	int hClassDelete(int classObj);
	int hClassGenerateTables(int classObj);
	String hClassGetAttribute(int classObj,String key);
	/**
	 * Returns an Object, not an int handle, unlike every other class getter except
	 * hClassGetBackpointer.
	 */
	Object hClassGetClassCollection(int classObj);
	int hClassGetFirstAttribute(int classObj);
	String hClassGetFileName(int classObj);
	int hClassGetFirstNode(int classObj);
	int hClassGetInputs(int classObj);
	int hClassGetInstances(int classObj);
	String hClassGetName(int classObj);
	int hClassGetNodeByName(int classObj,String name);
	int hClassGetNodeWidth(int classObj);
	int hClassGetNodeHeight(int classObj);
	int hClassGetOutputs(int classObj);
	int hClassNewInstance(int classObj,int node);
	int hClassNewNode(int classObj,int nodekind,int nodesubtype);
	int hClassSetNodeSize(int classObj,int width,int height);
	int hClassSaveAsNet(int classObj,String fileName);
	int hClassSetAttribute(int classObj,String key,String value);
	int hClassSetLogFile(int classObj,String fileName,boolean info);
	int hClassSetName(int classObj,String name);
	int hClassParseNodes(int classObj,String fileName,Object callbackInt);
	int hCCDelete(int classCollection);
	int hCCGetMembers(int classCollection);
	int hCCNewClass(int classCollection);
	int hCCGetClassByName(int classCollection,String className);
	int hCCSaveAsNet(int classCollection,String fileName);
	/**
	 * Class parsing takes the collection's Java object, which the callback's insertClass receives,
	 * and then a callback of the same kind the other parsers take.
	 */
	int hNetParseClasses(String domaintext,int classCollection,Object ccObj,Object callbackInt);
	/**
	 * Takes the collection's Java object alongside an int license, the type hNewLicense returns;
	 * hKBLoadClassCollection takes the same pair when loading from a file.
	 */
	int hNewClassCollection(Object ccObj,int license);
	int hJTGetNext(int junctionTree);
	int hJTGetCliques(int junctionTree);
	boolean hJTCgEvidenceIsPropagated(int junctionTree);
	boolean hJTEquilibriumIs(int junctionTree,int inEquilibrium);
	boolean hJTEvidenceIsPropagated(int junctionTree);
	boolean hJTEvidenceModeIs(int junctionTree,int mode);
	boolean hJTEvidenceToPropagate(int junctionTree);
	double hJTGetConflict(int junctionTree);
	int hJTGetRoot(int junctionTree);
	boolean hJTLikelihoodIsPropagated(int junctionTree);
	int hJTPropagate(int junctionTree,int inEquilibrium,int evidenceMode);
	boolean hJTTablesToPropagate(int junctionTree);
	int hCliqueGetNeighbors(int clique);
	int hCliqueGetMembers(int clique);
	int hCliquePropagate(int clique,int inEquilibrium,int evidenceMode);
	double hCliqueGetConflict(int clique);
	int hModelDelete(int model);
	int hModelGetNodes(int model);
	int hModelGetSize(int model);
	int hModelSetExpression(int model,int index,int expression);
	int hModelGetExpression(int model,int index);
	int hModelSetNumberOfSamplesPerInterval(int model,int numSamples);
	int hModelGetNumberOfSamplesPerInterval(int model);
	/**
	 * Expression leaves come from a label, boolean, number or node (hNodeMakeExpression);
	 * hMakeCompositeExpression joins an int self with an int operands value, and
	 * hExpressionIsComposite tells a caller which of the getters below fit a given expression.
	 */
	int hLabelMakeExpression(String label);
	int hBooleanMakeExpression(boolean b);
	int hNumberMakeExpression(double number);
	int hMakeCompositeExpression(int self,int operands);
	boolean hExpressionIsComposite(int expression);
	int hExpressionGetOperator(int expression);
	int hExpressionGetOperands(int expression);
	int hExpressionGetNode(int expression);
	double hExpressionGetNumber(int expression);
	String hExpressionGetLabel(int expression);
	boolean hExpressionGetBoolean(int expression);
	int hExpressionDelete(int expression);
	int hExpressionClone(int expression);
	int hStringParseExpression(String s,int domain,Object callbackInt);
	String hExpressionToString(int expression);
	int hDomainStringToExpression(int domainObj,String expression,Object callbackInt);
	int hClassStringToExpression(int classObj,String expression,Object callbackInt);
	int hNodeAddParent(int node,int parentNode);
	int hNodeSwitchParent(int node,int oldParentNode,int newParentNode);
	int hNodeReverseEdge(int fromChildNode,int toParentNode);
	int hNodeDelete(int node);
	/**
	 * A finding is entered for one int index with a double; hNodeGetEnteredFinding and
	 * hNodeGetPropagatedFinding read it back by index, while hNodeEnterValue takes a single double
	 * and no index.
	 */
	int hNodeEnterFinding(int node,int finding,double powerlogLikelihood);
	int hNodeEnterValue(int realNode,double value);
	boolean hNodeEvidenceIsEntered(int node);
	boolean hNodeEvidenceIsPropagated(int node);
	boolean hNodeEvidenceToPropagate(int node);
	double hNodeGetAlpha(int node,int state);
	String hNodeGetAttribute(int node,String key);
	double hNodeGetBelief(int node,int state);
	double hNodeGetBeta(int node,int state,int parentstate);
	int hNodeGetCategory(int node);
	int hNodeGetChildren(int node);
	int hNodeGetDistribution(int node);
	int hNodeGetHomeClass(int node);
	int hNodeGetHomeDomain(int node);
	double hNodeGetEnteredFinding(int node,int index);
	double hNodeGetEnteredValue(int node);
	double hNodeGetExpectedUtility(int decisionNode,int state);
	double hNodeGetGamma(int node,int state);
	int hNodeGetJunctionTree(int node);
	int hNodeGetKind(int node);
	String hNodeGetLabel(int node);
	double hNodeGetMean(int node);
	int hNodeGetModel(int node);
	int hNodeNewModel(int node,int modelKind);
	String hNodeGetName(int node);
	int hNodeGetNext(int node);
	int hNodeGetNumberOfStates(int node);
	int hNodeGetParents(int node);
	int hNodeGetXCoordinate(int node);
	int hNodeGetYCoordinate(int node);
	double hNodeGetPropagatedFinding(int node,int index);
	double hNodeGetPropagatedValue(int node);
	String hNodeGetStateLabel(int node,int state);
	double hNodeGetStateValue(int node,int state);
	int hNodeGetSubtype(int node);
	int hNodeGetTable(int node);
	double hNodeGetVariance(int node);
	boolean hNodeLikelihoodIsEntered(int node);
	boolean hNodeLikelihoodIsPropagated(int node);
	int hNodeRemoveParent(int node,int parentNode);
	int hNodeRetractFindings(int node);
	int hNodeSelectState(int decisionNode,int decision);
	/**
	 * Argument order differs from the getter: hNodeGetAlpha takes (node, state) but this takes
	 * (node, alpha, state); beta and gamma follow the same split, so arguments must be placed by
	 * position, not copied across.
	 */
	int hNodeSetAlpha(int node,double alpha,int state);
	int hNodeSetAttribute(int node,String key,String value);
	int hNodeSetBeta(int node,double beta,int state,int parentstate);
	int hNodeSetGamma(int node,double gamma,int state);
	int hNodeSetLabel(int node,String label);
	int hNodeSetName(int node,String name);
	int hNodeSetNumberOfStates(int node,int numberOfStates);
	int hNodeSetPosition(int node,int xPosition,int yPosition);
	int hNodeSetStateLabel(int node,int state,String label);
	int hNodeSetStateValue(int node,int state,double value);
	int hNodeSetSubtype(int node,int subtype);
	int hNodeTouchTable(int realNode);
	int hNodeMakeExpression(int node);
	int hNodeGetOutput(int node,int subnode);
	int hNodeGetInstance(int node);
	int hNodeGetMaster(int node);
	int hNodeGetInstanceClass(int node);
	int hNodeSubstituteClass(int node,int newClass);
	int hNodeSetEdgeConstraint(int fromNode,int toNode,int probabilityDensityFunction);
	int hNodeGetEdgeConstraint(int fromNode,int toNode);
	int hNodeSetInput(int node,int subnode,int potentialNode);
	int hNodeUnsetInput(int node,int subnode);
	int hNodeGetInput(int node,int subnode);
	int hNodeGetSource(int node);
	boolean hNodeHasExperienceTable(int node);
	int hNodeGetExperienceTable(int node);
	boolean hNodeHasFadingTable(int node);
	int hNodeGetFadingTable(int node);
	int hNodeGenerateTable(int node);
	int hNodeGetSampledState(int node);
	double hNodeGetSampledValue(int node);
	/**
	 * Case entries are addressed per node by case number; state and value each have a setter and
	 * getter, and hNodeCaseIsSet and hNodeUnsetCase cover the unset case.
	 */
	int hNodeSetCaseState(int node,int caseno,int state);
	int hNodeUnsetCase(int node,int caseno);
	boolean hNodeCaseIsSet(int node,int caseno);
	int hNodeGetCaseState(int node,int caseno);
	double hNodeGetCaseValue(int node,int caseno);
	int hNodeSetCaseValue(int node,int caseno,double value);
	int hNodeGetFirstAttribute(int node);
	int hNodeAddToInputs(int decisionNode);
	int hNodeAddToOutputs(int decisionNode);
	int hNodeRemoveFromInputs(int decisionNode);
	int hNodeRemoveFromOutputs(int decisionNode);
	int hNodeGetFindingClique(int node);
	int hTableDelete(int table);
	double hTableGetCovariance(int table,int state1,int state2,int parentstate);
	int hTableGetData(int table);
	double hTableGetMean(int table,int iIndex,int parentstate);
	int hTableGetNodes(int table);
	int hTableGetSize(int table);
	/**
	 * hTableGetMean takes (iIndex, parentstate) but this takes (parentstate, iIndex); both are
	 * int, so swapping them still compiles.
	 */
	double hTableGetVariance(int table,int parentstate,int iIndex);
	int hTableReorderNodes(int table,int reorderedNodes);
	int hTableGetMarginal(int table,int nodelist);
	int hTableMultiply(int table,int operand);
	int hTableDivide(int table,int operand);
	int hAttributeGetNext(int attribute);
	String hAttributeGetValue(int attribute);
	String hAttributeGetKey(int attribute);
	/**
	 * Takes no handle; its int result has the same type hErrorDescription takes as errorcode.
	 */
	int hErrorCode();
	String hErrorDescription(int errorcode);
	/**
	 * Eight kinds of handle carry a backpointer pair: domain, class, junction tree, clique, node,
	 * attribute, model and expression; each Set takes an Object for the handle and each Get
	 * returns Object, so callers must cast what comes back.
	 */
	int hDomainSetBackpointer(int domainObj,Object backpointer);
	Object hDomainGetBackpointer(int domainObj);
	int hClassSetBackpointer(int classObj,Object backpointer);
	Object hClassGetBackpointer(int classObj);
	int hJTSetBackpointer(int junctionTree,Object backpointer);
	Object hJTGetBackpointer(int junctionTree);
	int hCliqueSetBackpointer(int clique,Object backpointer);
	Object hCliqueGetBackpointer(int clique);
	int hNodeSetBackpointer(int node,Object backpointer);
	Object hNodeGetBackpointer(int node);
	int hAttributeSetBackpointer(int attribute,Object backpointer);
	Object hAttributeGetBackpointer(int attribute);
	int hModelSetBackpointer(int model,Object backpointer);
	Object hModelGetBackpointer(int model);
	int hExpressionSetBackpointer(int expression,Object backpointer);
	Object hExpressionGetBackpointer(int expression);
	/**
	 * One list handle type serves two access forms: hListGetItem and hListSetItem move int items,
	 * hNumberListGetItem and hNumberListSetItem move doubles; hNewList takes an int type, and
	 * hListDelete returns nothing.
	 */
	int hNewList(int type);
	void hListDelete(int list);
	int hListGetItem(int list,int index);
	void hListSetItem(int list,int index,int value);
	double hNumberListGetItem(int list,int index);
	void hNumberListSetItem(int list,int index,double value);
	double hINFINITY();
	String hGetOrganization();
	String hGetUserName();
	String hGetPackageName();
	/**
	 * Regions chain from here through hAmbiguousRegionGetNext; inside each, solutions chain from
	 * hAmbiguousRegionGetFirstSolution through hSolutionGetNext, and regions and solutions both
	 * give their edges as an int.
	 */
	int hDomainGetFirstAmbiguousRegion(int domain);
	int hDomainLearnStructureNPC(int domain);
	int hDomainUndoManualDecisions(int domain);
	int hDomainDecideAutomatically(int domain);
	int hAmbiguousRegionGetNext(int region);
	int hAmbiguousRegionFindMinimalSolutions(int region);
	int hAmbiguousRegionGetFirstSolution(int region);
	int hSolutionGetNext(int solution);
	int hSolutionGetEdges(int solution);
	double hNodeGetDataIndependency(int node1,int node2);
	int hNodeGetPdagParents(int node);
	int hNodeGetPdagNeighbors(int node);
	int hNodeAddPdagParent(int node,int parentNode);
	int hAmbiguousRegionGetEdges(int region);
	int hUncertainEdgeGetFirstNode(int edge);
	int hUncertainEdgeGetSecondNode(int edge);
	/**
	 * Each uncertain edge exposes its two nodes, and a decision for it is passed as an int;
	 * hDomainUndoManualDecisions and hDomainDecideAutomatically act on the whole domain instead.
	 */
	int hUncertainEdgeManualDecision(int edge,int decision);
	int hCCAddDomain(int classCollection,int domain);
	/**
	 * This and hSetNotRunning take no handle and return int, so they cannot be aimed at one
	 * domain.
	 */
	int hSetUpAndRunning();
	int hSetNotRunning();
	/**
	 * Takes three separate int node lists besides the domain and answers with a boolean.
	 */
	boolean hDomainAreNodesSeparated(int domain,int nodes1,int nodes2,int nodes3);
	int hDomainCompileQualitatively(int domain);
	int hDomainCompileQuantitatively(int domain);
	int hDomainCollectEvidence(int domain);
	int hDomainComputeSeparatorTables(int domain);
	int hDomainModelRevision(int domain,int model);
	int hCliqueGetProbabilityTable(int clique);
	int hVWDomainGetMarginal(int domain,int nodes);
	int hDomainReclaimMemoryTables(int domain);
	int hDomainBuildStructure(int domain,int clique,int neighbourClique,int junctionTree);
	int hDomainPropagateZeros(int domain);
	int hCliqueGetSeparatorProbabilityTable(int clique,int neighbourClique);
	int hDomainComputeSeparatorTablesFrom(int domain,int clique);
	int hDomainMinimize(int domain);
	int hDomainUpdatePolicies(int domain);
	int hNodeGetPolicy(int node);
	/**
	 * The only node method given both the Java node object and its int peer handle, together with
	 * category and subtype ints.
	 */
	int hNodeSetDiscreteType(Object node, int nodePeer, int category, int subtype);
	double hNodeGetPredictedBelief(int node, int state, int time);
	double hNodeGetPredictedMean(int node, int time);
	double hNodeGetPredictedVariance(int node, int time);
	double hNodeGetPredictedValue(int node, int time);
	double hNodeGetValue(int node);
	int hNodeGetStateIndexFromLabel(int node, String label);
	int hNodeGetStateIndexFromValue(int node, double value);
	int hNodeComputeExplanationData(int node, int x, int nodeY, int y, int maxSubsetSize);
	int hNodeComputeSensitivityData(int node, int targetState);
	double hNodeGetEntropy(int node);
	double hNodeGetMutualInformation(int node, int other);
	/**
	 * One of two methods with an array parameter; the caller creates the double[] constants array
	 * on the Java side and passes it in.
	 */
	int hNodeGetSensitivityConstants(int node, int parentState, int childState, double[] constants);
	int hNodeGetRequisiteParents(int node);
	int hNodeGetRequisiteAncestors(int node);
	/**
	 * New state names go in as a String[], the other array parameter in this interface.
	 */
	int hNodeReorderStates(int node, String[] newStateNames);
	int hCliqueGetJunctionTree(int clique);
	/**
	 * Builds a license from user, organization, product and hex digest strings plus four int
	 * limits and flags, returning an int of the type the license parameters below take.
	 */
	int hNewLicense(String user, String organization, String product, String hexdigest, int maxNodes, int maxStates, int notExpires, int notSupportedAndUpgradableAfter);
	int hKBLoadClassCollection(Object ccObj, String fileName, String password, int license);
	/**
	 * Takes a password, as hKBLoadClassCollection does, while hCCToNetString returns the
	 * collection as a String instead of writing a file as hCCSaveAsNet does.
	 */
	int hCCSaveAsKB(int classCollection, String fileName, String password);
	String hCCToNetString(int classCollection);
	int hClassCreateDomain(int classObj, int numberOfSlices);
	/**
	 * Data sets start empty here or filled by hParseDataSet, are then addressed by row and column
	 * indices, and every item is read and written as a String.
	 */
	int hNewDataSet();
	/**
	 * isFileName says whether text is a file name or the data itself; separator is one char, as in
	 * hDSSave and hDSToCSVString, and listener is typed Object like the parse callbacks.
	 */
	int hParseDataSet(boolean isFileName, String text, char separator, Object listener);
	int hDSDelete(int dataSet);
	int hDSGetNumberOfColumns(int dataSet);
	int hDSGetNumberOfRows(int dataSet);
	String hDSGetDataItem(int dataSet, int row, int column);
	int hDSSetDataItem(int dataSet, int row, int column, String value);
	String hDSGetColumnName(int dataSet, int column);
	int hDSSetColumnName(int dataSet, int column, String name);
	int hDSNewColumn(int dataSet, String name);
	int hDSNewRow(int dataSet);
	/**
	 * Both move methods take the current index first and the target index second.
	 */
	int hDSMoveColumn(int dataSet, int column, int newColumn);
	int hDSMoveRow(int dataSet, int row, int newRow);
	int hDSDeleteColumn(int dataSet, int column);
	int hDSDeleteRow(int dataSet, int row);
	int hDSSave(int dataSet, String fileName, char separator);
	String hDSToCSVString(int dataSet, char separator);
}
