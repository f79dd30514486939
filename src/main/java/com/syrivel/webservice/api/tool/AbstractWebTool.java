/*
 * Base for command-line tools that need a request service factory for one show; the last
 * command-line argument chooses whether the facade builds a production or a staging factory.
 */
package com.syrivel.webservice.api.tool;

import com.syrivel.common.servlet.AbstractProductionTool;
import com.syrivel.webservice.api.ActivTouchWebServicesFacade;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;

import java.io.IOException;

public abstract class AbstractWebTool extends AbstractProductionTool {

    /**
     * @param numberOfArguments the number of arguments to get
     *
     * @param args              the arguments of the main method to be retrieved by the tool
     */
    protected AbstractWebTool(int numberOfArguments, String[] args) {
        super(numberOfArguments, args);
    }

    protected WebRequestServiceFactory newWebRequestServiceFactory(String showCode) throws IOException {
        ActivTouchWebServicesFacade webServiceFacade = new ActivTouchWebServicesFacade();
        return isProductionModeEnabled() ? webServiceFacade.createWebProductionServiceFactory(showCode)
                : webServiceFacade.createWebStagingServiceFactory(showCode);
    }

    private boolean isProductionModeEnabled() {
        String[] args = getArgs();
        // With no arguments this default stands, so an empty argument array always gives staging.
        String lastArgument = "staging";
        if(args.length > 0) {
            lastArgument = args[args.length - 1];
        }
        // The comparison is exact and case-sensitive, so only the literal "production" enables it;
        // for example "Production" or "prod" both fall back to staging.
        return lastArgument.equals("production");
    }
}
