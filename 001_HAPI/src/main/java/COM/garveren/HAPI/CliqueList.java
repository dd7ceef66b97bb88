package COM.garveren.HAPI;

import COM.garveren.HAPI.Native.HAPI;

import java.util.LinkedList;

public class CliqueList extends LinkedList // <Clique>;
{

    /** Creates an empty list of cliques.
     */
    public CliqueList() { };
    
    /** Builds the list from a native list of cliques.
     * Not to be directly used by the programmer.
     */
    protected CliqueList (int cliquePeers) throws ExceptionGarveren
    { 
        // A 0 list means the native call failed. Items are read up to the first 0, so a native
        // list with no items gives an empty CliqueList.
        if (cliquePeers == 0) ExceptionGarveren.throwException();
        assert (cliquePeers != 0);
        int clPeer;
        for (int i = 0; (clPeer = HAPI.nativeHAPI.hListGetItem
						 (cliquePeers, i))!=0; i++)
            add(Clique.convert(clPeer));
    }

    /** Returns a clone of this <code>CliqueList</code> */
    protected Clique findClique(int cliquePeer) {
        for (Object c : this)
            if (((Clique) c).cliquePeer == cliquePeer)
                return (Clique) c;
        return null;
    }

    public Object clone() { 
        return super.clone();
    }

}
