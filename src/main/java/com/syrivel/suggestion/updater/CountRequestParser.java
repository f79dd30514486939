package com.syrivel.suggestion.updater;

import android.content.Context;

import com.syrivel.appdriver.XMLNodeDSL;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class CountRequestParser {

    /**
     * Extrait pour chaque dataType la requête SQL qui permet de compter le nombre d'éléments contenu dans la base
     * de données.
     *
     * Les requêtes SQL contenue dans le fichier XML <tt>suggestion</tt> doivent suivre
     * la définition de type suivante :
     * <br/><br/>
     * <tt>
     * <pre>
     *      "SELECT COUNT(*) FROM table"
     * </pre>
     * </tt>
     * <br/>
     * <p/>
     * Aucun contrôle sur le select n'est effectué.
     *
     * @param context un context qui permet de réclamer le fichier
     * @return la liste des requêtes SQL au format <tt>"SELECT COUNT(*) FROM table"</tt>, ne retourne jamais null
     * @throws RequestParsingException si la requête SQL n'a pas pu être extraite
     */
    public List<String> parse(Context context) throws RequestParsingException {

        String suggestionPageId = context.getString(R.string.suggestion_page_id);

        try {

            ArrayList<String> sqlRequests = new ArrayList<String>();

            XMLNode suggestionPageNode = new PageLoaderFacade(context).loadPageXml(suggestionPageId);

            // Each node named "count" holds its SQL in an attribute also named "count"; no node
            // gives an empty list.
            Collection<XMLNode> sqlNodes = new XMLNodeDSL(suggestionPageNode).findAll("count");

            for (XMLNode node : sqlNodes) {
                // The attribute is added as is; the SQL is neither checked nor deduplicated.
                sqlRequests.add(node.getAttribute("count"));
            }

            return sqlRequests;

        } catch (Exception e) {
            // Any failure while loading or reading the page is wrapped, and requests gathered so
            // far are discarded.
            throw new RequestParsingException(suggestionPageId, e);
        }
    }
}
