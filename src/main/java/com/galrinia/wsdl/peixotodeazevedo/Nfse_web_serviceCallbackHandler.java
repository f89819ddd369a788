package com.galrinia.wsdl.peixotodeazevedo;

/**
 *  Nfse_web_serviceCallbackHandler Callback class, Users can extend this
 *  class and implement their own receiveResult and receiveError methods.
 */
public abstract class Nfse_web_serviceCallbackHandler {
    /**
     * Protected so subclasses can read it directly inside their hooks; it stays null when the
     * no-argument constructor is used.
     */
    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is
     * called.
     *
     * @param clientData Object mechanism by which the user can pass in user
     *                   data that will be avilable at the time this callback is
     *                   called.
     */
    public Nfse_web_serviceCallbackHandler(Object clientData) {
        // The reference is stored as given, not copied, and null is accepted.
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public Nfse_web_serviceCallbackHandler() {
        // Same state as passing null to the other constructor; getClientData then returns null.
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * Every result and error hook has an empty body, so a subclass overrides only the pairs for
     * the operations it invokes; an outcome whose hook is not overridden is dropped without
     * notice.
     */
    public void receiveResultcONSULTARNFSEPORRPS(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEPORRPSResponse result) {}

    /**
     * Error hooks are empty too, so an exception for an operation without an overriding hook is
     * lost rather than rethrown.
     */
    public void receiveErrorcONSULTARNFSEPORRPS(java.lang.Exception e) {}

    public void receiveResultcONSULTARLOTERPS(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceCONSULTARLOTERPSResponse result) {}

    public void receiveErrorcONSULTARLOTERPS(java.lang.Exception e) {}

    public void receiveResultcANCELARNFSE(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceCANCELARNFSEResponse result) {}

    public void receiveErrorcANCELARNFSE(java.lang.Exception e) {}

    public void receiveResultcONSULTARNFSEFAIXA(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSEFAIXAResponse result) {}

    public void receiveErrorcONSULTARNFSEFAIXA(java.lang.Exception e) {}

    public void receiveResultrECEPCIONARLOTERPS(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceRECEPCIONARLOTERPSResponse result) {}

    public void receiveErrorrECEPCIONARLOTERPS(java.lang.Exception e) {}

    public void receiveResultgERARNFSE(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceGERARNFSEResponse result) {}

    public void receiveErrorgERARNFSE(java.lang.Exception e) {}

    public void receiveResultrECEPCIONARLOTERPSSINCRONO(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceRECEPCIONARLOTERPSSINCRONOResponse result) {}

    public void receiveErrorrECEPCIONARLOTERPSSINCRONO(java.lang.Exception e) {}

    public void receiveResultcONSULTARNFSESERVICOPRESTADO(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceCONSULTARNFSESERVICOPRESTADOResponse result) {}

    public void receiveErrorcONSULTARNFSESERVICOPRESTADO(java.lang.Exception e) {}

    public void receiveResultsUBSTITUIRNFSE(com.galrinia.wsdl.peixotodeazevedo.Nfse_web_serviceStub.Nfse_web_serviceSUBSTITUIRNFSEResponse result) {}

    public void receiveErrorsUBSTITUIRNFSE(java.lang.Exception e) {}
}
