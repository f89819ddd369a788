package com.galrinia.wsdl.peixotodeazevedo;

import java.rmi.RemoteException;

/**
 * Stand-in for the generated SOAP client of the city's NFS-e web service, whose server can't be
 * reached from here. It holds the message types the callers build and read, and every operation
 * answers as an unreachable service does: a RemoteException naming the configured address.
 */
public class Nfse_web_serviceStub {

    private final String endereco;

    public Nfse_web_serviceStub(String endereco) {
        this.endereco = endereco;
    }

    public Nfse_web_serviceGERARNFSEResponse gERARNFSE(Nfse_web_serviceGERARNFSE pedido) throws RemoteException {
        throw inacessivel("GERARNFSE");
    }

    public Nfse_web_serviceCONSULTARNFSEPORRPSResponse cONSULTARNFSEPORRPS(Nfse_web_serviceCONSULTARNFSEPORRPS pedido) throws RemoteException {
        throw inacessivel("CONSULTARNFSEPORRPS");
    }

    public Nfse_web_serviceCANCELARNFSEResponse cANCELARNFSE(Nfse_web_serviceCANCELARNFSE pedido) throws RemoteException {
        throw inacessivel("CANCELARNFSE");
    }

    public Nfse_web_serviceCONSULTARNFSEFAIXAResponse cONSULTARNFSEFAIXA(Nfse_web_serviceCONSULTARNFSEFAIXA pedido) throws RemoteException {
        throw inacessivel("CONSULTARNFSEFAIXA");
    }

    public Nfse_web_serviceSUBSTITUIRNFSEResponse sUBSTITUIRNFSE(Nfse_web_serviceSUBSTITUIRNFSE pedido) throws RemoteException {
        throw inacessivel("SUBSTITUIRNFSE");
    }

    private RemoteException inacessivel(String operacao) {
        return new RemoteException("Serviço de NFS-e inacessível (" + operacao + "): " + endereco);
    }

    /** Header and data XML of a request. */
    public static class Input {
        private String nfseCabecMsg;
        private String nfseDadosMsg;

        public String getNfseCabecMsg() {
            return nfseCabecMsg;
        }

        public void setNfseCabecMsg(String nfseCabecMsg) {
            this.nfseCabecMsg = nfseCabecMsg;
        }

        public String getNfseDadosMsg() {
            return nfseDadosMsg;
        }

        public void setNfseDadosMsg(String nfseDadosMsg) {
            this.nfseDadosMsg = nfseDadosMsg;
        }
    }

    /** The reply XML of an operation. */
    public static class Output {
        private String outputXML;

        public String getOutputXML() {
            return outputXML;
        }

        public void setOutputXML(String outputXML) {
            this.outputXML = outputXML;
        }
    }

    public static class Nfse_web_serviceGERARNFSE {
        private Input gerarnfserequest;

        public Input getGerarnfserequest() {
            return gerarnfserequest;
        }

        public void setGerarnfserequest(Input gerarnfserequest) {
            this.gerarnfserequest = gerarnfserequest;
        }
    }

    public static class Nfse_web_serviceGERARNFSEResponse {
        private Output gerarnfseresponse;

        public Output getGerarnfseresponse() {
            return gerarnfseresponse;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEPORRPS {
        private Input consultarnfseporrpsrequest;

        public Input getConsultarnfseporrpsrequest() {
            return consultarnfseporrpsrequest;
        }

        public void setConsultarnfseporrpsrequest(Input consultarnfseporrpsrequest) {
            this.consultarnfseporrpsrequest = consultarnfseporrpsrequest;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEPORRPSResponse {
        private Output consultarnfseporrpsresponse;

        public Output getConsultarnfseporrpsresponse() {
            return consultarnfseporrpsresponse;
        }
    }

    public static class Nfse_web_serviceCANCELARNFSE {
        private Input cancelarnfserequest;

        public Input getCancelarnfserequest() {
            return cancelarnfserequest;
        }

        public void setCancelarnfserequest(Input cancelarnfserequest) {
            this.cancelarnfserequest = cancelarnfserequest;
        }
    }

    public static class Nfse_web_serviceCANCELARNFSEResponse {
        private Output cancelarnfseresponse;

        public Output getCancelarnfseresponse() {
            return cancelarnfseresponse;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEFAIXA {
        private Input consultarnfseporfaixarequest;

        public Input getConsultarnfseporfaixarequest() {
            return consultarnfseporfaixarequest;
        }

        public void setConsultarnfseporfaixarequest(Input consultarnfseporfaixarequest) {
            this.consultarnfseporfaixarequest = consultarnfseporfaixarequest;
        }
    }

    public static class Nfse_web_serviceCONSULTARNFSEFAIXAResponse {
        private Output consultarnfseporfaixaresponse;

        public Output getConsultarnfseporfaixaresponse() {
            return consultarnfseporfaixaresponse;
        }
    }

    public static class Nfse_web_serviceSUBSTITUIRNFSE {
        private Input substituirnfserequest;

        public Input getSubstituirnfserequest() {
            return substituirnfserequest;
        }

        public void setSubstituirnfserequest(Input substituirnfserequest) {
            this.substituirnfserequest = substituirnfserequest;
        }
    }

    public static class Nfse_web_serviceSUBSTITUIRNFSEResponse {
        private Output substituirnfseresponse;

        public Output getSubstituirnfseresponse() {
            return substituirnfseresponse;
        }
    }

    /** Replies of the operations the callback handler names; no caller sends them. */
    public static class Nfse_web_serviceCONSULTARLOTERPSResponse {
    }

    public static class Nfse_web_serviceRECEPCIONARLOTERPSResponse {
    }

    public static class Nfse_web_serviceRECEPCIONARLOTERPSSINCRONOResponse {
    }

    public static class Nfse_web_serviceCONSULTARNFSESERVICOPRESTADOResponse {
    }
}
