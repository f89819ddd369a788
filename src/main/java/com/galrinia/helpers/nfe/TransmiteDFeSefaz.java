/*
 * Sends one invoice to SEFAZ on a background thread, as either an NF-e or an NFC-e, and then acts
 * on the reply. run checks the note total against the configured limit and calls enviarDFe.
 * enviarDFe builds a one-note synchronous batch, adds the QR code for NFC-e, and writes the XML
 * before sending and after the reply. It then either records the authorization and runs the print,
 * view and e-mail steps, or advances the numbering counters for statuses 539 and 204. Any other
 * result ends in a NegocioException, which run catches. Progress goes to the sales-screen label
 * when pdv is set and to the shared FormAguarde dialog otherwise.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.certificado.exception.CertificadoException;
import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.AmbienteEnum;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.ServicosEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TRetEnviNFe;
import br.com.swconsultoria.nfe.util.NFCeUtil;
import br.com.swconsultoria.nfe.util.WebServiceUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.enumerador.StatusEnum;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormAguarde;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendasRealizadas;
import com.galrinia.helpers.parametro.RetornaConfigNFe;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalLote;
import com.galrinia.modelo.NotaFiscalLoteRecibo;
import com.galrinia.modelo.Ponteiro;
import com.galrinia.repositorio.EstacaoDeTrabalhoConfiguracaoNFCeRepository;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.PonteiroRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.security.NoSuchAlgorithmException;

import javax.swing.JDialog;
import javax.xml.bind.JAXBException;

public class TransmiteDFeSefaz extends Thread {

    /**
     * Static collaborators shared by every instance and built once in the static block below.
     */
    private static PonteiroRepository ponteiroRepository;
    private static EstacaoDeTrabalhoConfiguracaoNFCeRepository estacaoRepository;
    private static GravarDadosXML gravarXML;
    private static RetornaConfigNFe configNFe;
    private static GravarNotaFiscalAutorizadaDB gravarNFeAutorizada;
    private static ConfiguracoesNfe config;
    private static GravarXMLAutorizado gravarXMLAutorizado;
    private static ArmazenarXMLNotaFiscalAutorizadaDB armazenarXMLDB;

    /**
     * The note being sent; enviarDFe changes it in place (lots, status, XML, actions).
     */
    private NotaFiscal notaFiscal;
    /**
     * Chooses where progress is shown: the FormVendaTabela label when true, the FormAguarde dialog
     * when false.
     */
    private Boolean pdv = Boolean.FALSE;
    private Boolean complementar = Boolean.FALSE;

    static {
        try {
            config = CertificadoNFePadrao.retornaCertificadoPadrao();
            configNFe = new RetornaConfigNFe();
            ponteiroRepository = new PonteiroRepository();
            estacaoRepository = new EstacaoDeTrabalhoConfiguracaoNFCeRepository();
            gravarNFeAutorizada = new GravarNotaFiscalAutorizadaDB();
            gravarXML = new GravarDadosXML();
            gravarXMLAutorizado = new GravarXMLAutorizado();
            armazenarXMLDB = new ArmazenarXMLNotaFiscalAutorizadaDB();
        } catch (Exception ex) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
        }
    }

    /**
     * complementar is passed to montarDFe when the NF-e structure is built.
     */
    public TransmiteDFeSefaz(Empresa empresa, NotaFiscal notaFiscal, Boolean pdv, Boolean complementar) {
        this.notaFiscal = notaFiscal;
        this.pdv = pdv;
        this.complementar = complementar; 
    }

    /**
     * pdv and complementar keep their FALSE initial values, so this path always reports progress
     * through FormAguarde and builds a non-complementary document.
     */
    public TransmiteDFeSefaz(Empresa empresa, NotaFiscal notaFiscal, NotaFiscalRepository repository) {
        this.notaFiscal = notaFiscal;
    }

    @Override
    public void run() {
        try {
            if (pdv) {
                FormVendaTabela.getInstancia().emitindoNFCe = true;
                FormVendaTabela.getInstancia().lbMensagemNFe.setText("Gerando XML da NFC-e");
            } else {
                // The dialog is shown non-modal by chamarFormDialog, so run continues while it is
                // visible.
                JDialog janela = FormAguarde.getInstancia();
                this.chamarFormDialog(janela);
                FormAguarde.getInstancia().setLocation(10, 10);
                FormAguarde.getInstancia().setAlwaysOnTop(true);
                FormAguarde.lbMensagem.removeAll();

                FormAguarde.lbMensagem.append("\nTransmitindo Nota Fiscal Eletrônica");
                FormAguarde.lbMensagem.append("\nVerificando certificado");
            }

            // Totals are recalculated before the limit check; a total equal to the limit still
            // passes, e.g. 5000.00 against 5000.00 gives compareTo 0 and the note is sent.
            notaFiscal.calcularTotais();
            if (notaFiscal.getTotal().compareTo(notaFiscal.getParametroNF().getLimiteValorNFe()) <= 0) {
                enviarDFe(notaFiscal.montarDFe(complementar), pdv);
            } else if (pdv) {
                FormVendaTabela.getInstancia().lbMensagemNFe.setText("O valor da NFe/NFCe ultrapassa o valor permitido!");
            } else {
                MensagemUtil.mensagemGrande("O valor da NFe/NFCe ultrapassa o valor permitido!");
            }

            // These static selections are cleared only when no exception escaped, because an
            // exception skips straight to the catch blocks.
            FormVendasRealizadas.CFOP_EMISSAO_NFe = null;
            FormVendasRealizadas.NATUREZA_OPERACAO_NFe = null;
            FormVendasRealizadas.clienteEmissaoNFe = null;
            FormVendasRealizadas.fornecedorEmissaoNFe = null;

        } catch (NfeException | CertificadoException | JAXBException ex) {
            FormAguarde.getInstancia().fechar();
            System.out.println(getClass() + " - " + ex.getMessage());
            System.err.println(ex.getMessage());
        } catch (Exception ex) {
            FormAguarde.getInstancia().fechar();
            System.out.println(getClass() + " - " + ex.getMessage());
            System.err.println(ex.getMessage());
        } finally {
            // This flag is reset in every mode, including the FormAguarde path that never set it.
            FormVendaTabela.getInstancia().emitindoNFCe = false;
            FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
            FormPrincipal.CLIENTE_NFCE_RAZAO_SOCIAL = "";
        }

    }

    /**
     * The only path that returns normally is the authorized or received protocol branch; every
     * other outcome ends by throwing NegocioException with a SEFAZ reason.
     */
    private void enviarDFe(TNFe nfe, Boolean pdv) throws NfeException, JAXBException, CertificadoException, Exception {

        TEnviNFe enviNFe = new TEnviNFe();
        // Batch id "1" and indSinc "1" ask for synchronous processing, so the protocol comes back
        // in this same reply and no receipt query follows.
        enviNFe.setVersao("4.00");
        enviNFe.setIdLote("1");
        enviNFe.setIndSinc("1");
        enviNFe.getNFe().add(nfe);

        // The library's result replaces enviNFe, so the QR code and everything sent later use the
        // assembled object.
        enviNFe = Nfe.montaNfe(config, enviNFe, false);

        // Only NFC-e carries infNFeSupl; it is attached after assembly, to the first (and only)
        // note in the batch.
        if (notaFiscal.getModeloDocumento().equals("NFCe")) {
            TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
            String qrCode = null;

            qrCode = preencheQRCode(enviNFe, config, configNFe.getParametrosEmissaoNFe().getIdToken(), configNFe.getParametrosEmissaoNFe().getCsc());

            infNFeSupl.setQrCode(qrCode);
            infNFeSupl.setUrlChave(WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_CONSULTANFCE));
            enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);
        }

        if (pdv) {
            FormVendaTabela.getInstancia().lbMensagemNFe.setText("Gravando XML NFe em disco");
        } else {
            FormAguarde.lbMensagem.append("\nGravando XML NFe em disco");
        }

        //Gravando em disco o arquivo ( ENVIO ) da NFE (prenota)
        String xmlNota = XmlNfeUtil.objectToXml(enviNFe);

        NFeGravarXMLPreEnvio nFeGravarXMLPreEnvio = new NFeGravarXMLPreEnvio();
        nFeGravarXMLPreEnvio.preEnvio(notaFiscal, xmlNota);

        TRetEnviNFe retorno = new TRetEnviNFe();
        // The model string picks the web service: exactly "NFCe" goes to the NFC-e service,
        // anything else to the NF-e service.
        if (notaFiscal.getModeloDocumento().equals("NFCe"))
            retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFCE);
        else
            retorno = Nfe.enviarNfe(config, enviNFe, DocumentoEnum.NFE);

        // The raw reply is written before any status check, so failed batches are recorded too.
        String retornoXML = XmlNfeUtil.objectToXml(retorno);

        NFeGravarXMLPreRetorno NFeGravarXMLPreRetorno = new NFeGravarXMLPreRetorno();
        NFeGravarXMLPreRetorno.preRetorno(notaFiscal, retornoXML);

        if (pdv) {
            FormVendaTabela.getInstancia().lbMensagemNFe.setText("Recebendo retorno da SEFAZ");
        } else {
            FormAguarde.lbMensagem.append("\nRecebendo retorno da SEFAZ");
        }

        // Both lot-level branches stop processing with NegocioException carrying the lot xMotivo.
        if (retorno.getCStat().equals("402")) {
            // Status 402 is reported as accents or special characters in the document.
            MensagemUtil.mensagemGrande("Documento Fiscal com Acentos ou Caracter especial<br/>" + retorno.getXMotivo());
            throw new NegocioException(retorno.getXMotivo());
        } else if (!retorno.getCStat().equals(StatusEnum.LOTE_PROCESSADO.getCodigo())) {
            FormAguarde.lbMensagem.append("\n"+retorno.getXMotivo());
            FormAguarde.getInstancia().btOk.setVisible(true);
            FormAguarde.getInstancia().setAlwaysOnTop(false);
            FormAguarde.getInstancia().setAlwaysOnTop(true);
            System.err.println("Status:" + retorno.getCStat() + " - Motivo:" + retorno.getXMotivo());
            throw new NegocioException(retorno.getXMotivo());
        }

        // The new lot replaces any lots already on the note, so it holds only the latest attempt.
        NotaFiscalLote lote = new NotaFiscalLote();
        lote.setNumeroLote("1");
        lote.setNotaFiscal(notaFiscal);
        lote.populaComRetornoSefaz(retorno);

        notaFiscal.getLotes().clear();
        notaFiscal.getLotes().add(lote);

        // Both authorized and batch-received protocol statuses take the success path.
        if (retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.AUTORIZADO.getCodigo())
                || retorno.getProtNFe().getInfProt().getCStat().equals(StatusEnum.LOTE_RECEBIDO.getCodigo())) {

            if (pdv) {
                FormVendaTabela.getInstancia().lbMensagemNFe.setText("Gravando retorno...");
            } else {
                FormAguarde.lbMensagem.append("\nGravando retorno...");
            }

            lote.setNumeroLote("1");
            lote.setNotaFiscal(notaFiscal);
            lote.populaComRetornoSefaz(retorno);

            notaFiscal.getLotes().clear();
            notaFiscal.getLotes().add(lote);

            // The processed XML joins the assembled note with its protocol; it becomes the print
            // XML and is what the later steps write and store.
            String XMLCriaNFeProc = XmlNfeUtil.criaNfeProc(enviNFe, retorno.getProtNFe());

            notaFiscal.setXmlImpressao(XMLCriaNFeProc);

            gravarXMLAutorizado.executa(notaFiscal, XMLCriaNFeProc);

            // The receipt number starts empty and is then filled from the SEFAZ reply.
            NotaFiscalLoteRecibo recibo = new NotaFiscalLoteRecibo();
            recibo.setNumeroRecibo("");
            recibo.setNotaFiscalLote(lote);
            recibo.populaComRetornoNFeSefaz(retorno);
            lote.getRecibos().add(recibo);

            // Status, code, reason and authorization time all come from the note's protocol, not
            // from the lot-level reply.
            notaFiscal.setStatusNotaFiscal(EStatusNotaFiscal.AUTORIZADA);
            notaFiscal.setCodigoSituacao(retorno.getProtNFe().getInfProt().getCStat());
            notaFiscal.setUltimoRetornoNotaFiscal(retorno.getProtNFe().getInfProt().getXMotivo());
            notaFiscal.setDataHoraAutorizacao(retorno.getProtNFe().getInfProt().getDhRecbto());
            notaFiscal.setDescricaoSituacao(retorno.getProtNFe().getInfProt().getXMotivo());

            notaFiscal.adicionaAcaoNF(gravarNFeAutorizada);
            
            if(pdv){
                FormVendaTabela.getInstancia().lbMensagemNFe.setText("Armazenando retorno da SEFAZ");
            }else{
                FormAguarde.lbMensagem.append("\nArmazenando retorno da SEFAZ");
            }
            
            // A sale with no id yet is unlinked from the note before the post-generation step
            // runs.
            if((notaFiscal.getVenda() != null) && notaFiscal.getVenda().getId() == null)
                notaFiscal.setVenda(null);

            System.err.println("Gravado no banco");

            notaFiscal.acoesAposGerarNFe();

            System.err.println("Baixado estoque");

            // In pdv mode the result stays on the label for two seconds and is then cleared; the
            // sleep blocks only this worker thread, and an interruption just shortens the wait.
            if(pdv){
                FormVendaTabela.getInstancia().lbMensagemNFe.setText(retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
                try{
                    Thread.sleep(2000L);
                }catch(InterruptedException e){

                }
                FormVendaTabela.getInstancia().lbMensagemNFe.setText("");
            }else{
                FormAguarde.lbMensagem.append("\n"+retorno.getProtNFe().getInfProt().getCStat() + " - " + retorno.getProtNFe().getInfProt().getXMotivo());
            }
            
            // The status was set to AUTORIZADA above, so this branch is taken unless the
            // post-generation step changed it.
            if (notaFiscal.getStatusNotaFiscal().equals(EStatusNotaFiscal.AUTORIZADA)) {
                armazenarXMLDB.executa(notaFiscal, XMLCriaNFeProc);
                FormAguarde.getInstancia().fechar();
                // Clearing the queue first means the loop below runs only the print or view action
                // chosen next.
                notaFiscal.removeTodasAcoes();
                // Automatic printing wins: with confirmation it asks before printing, otherwise it
                // prints directly; viewing is only queued when automatic printing is off.
                if (FormPrincipal.PARAMETRO_SISTEMA.getnFeImprimirAutomatico()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalConfirmarImpressaoDANFe()) {
                        notaFiscal.adicionaAcaoNF(new NotaFiscalImprimir());
                    } else {
                        notaFiscal.adicionaAcaoNF(new NotaFiscalImprimirSemPerguntar());
                    }
                } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarNFeAposEmissao()) {
                    notaFiscal.adicionaAcaoNF(new NotaFiscalVisualizarDANFeSefazSemPerguntar());
                }

                notaFiscal.getAcoesAposCriarNF().forEach((acao) -> {
                    acao.executa(notaFiscal);
                });
                
                System.err.println("Impresso");

                EnviarNFePorMail enviador = new EnviarNFePorMail(notaFiscal);
                
                enviador.execute();
            } else {
                if(pdv){
                    FormVendaTabela.getInstancia().lbMensagemNFe.setText(retorno.getCStat()+" - "+retorno.getXMotivo());
                }else{
                    FormAguarde.lbMensagem.append("\n"+retorno.getCStat()+" - "+retorno.getXMotivo());
                    FormAguarde.getInstancia().btOk.setVisible(true);
                }
                gravarXML.gravarXML(XmlNfeUtil.objectToXml(retorno.getProtNFe()),
                        nfe.getInfNFe().getId() + "-ERROR.xml",
                        FormPrincipal.EMPRESA_CONFIGURACAO.getNfeNFcePastaArmazenarXML());
            }
            // This return is the only way past the final throw.
            return;

        } else if (retorno.getProtNFe().getInfProt().getCStat().equals("539") || retorno.getProtNFe().getInfProt().getCStat().equals("204")) {
            // Avança a numeração e pede para repetir a operação
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                    if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                    } else {
                        FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                    }
                    estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
                } else {
                    Ponteiro ponteiro = ponteiroRepository.peloId(1L);
                    ponteiro.setValor(ponteiro.getValor() + 1);
                    ponteiroRepository.salvar(ponteiro);
                }
            } else {
                // Without per-station numbering, an NFC-e uses counter 2 and an NF-e counter 1;
                // e.g. a value of 120 becomes 121 and is saved.
                Ponteiro ponteiro = null;
                if (notaFiscal.getModeloDocumento().equals("NFCe")) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getNfceUsarConfiguracaoDaEstacao()) {
                        if (FormPrincipal.CONFIGURACAO_NFE.getAmbiente().equals(AmbienteEnum.HOMOLOGACAO)) {
                            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeHomologacao();
                        } else {
                            FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE.incrementarNumeroNFCeProducao();
                        }
                        estacaoRepository.salvar(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_NFCE);
                    } else {
                        ponteiro = ponteiroRepository.peloId(2L);
                    }
                } else {
                    ponteiro = ponteiroRepository.peloId(1L);
                }
                ponteiro.setValor(ponteiro.getValor() + 1);
                ponteiroRepository.salvar(ponteiro);
            }
            
            if(pdv){
                FormVendaTabela.getInstancia().lbMensagemNFe.setText("Favor repetir a operação, o problema já foi corrigido!");
            }else{
                FormAguarde.lbMensagem.append("\nFavor repetir a operação, o problema já foi corrigido!");
            }
            
        }

        // Reached for any protocol status outside the success branch, including after the
        // numbering change above; the protocol reason becomes the exception message.
        if(pdv){
            FormVendaTabela.getInstancia().lbMensagemNFe.setText(retorno.getProtNFe().getInfProt().getXMotivo());
        }else{
            FormAguarde.lbMensagem.append("\n"+retorno.getProtNFe().getInfProt().getXMotivo());
            FormAguarde.getInstancia().btOk.setVisible(true);
        }
        
        FormAguarde.getInstancia().setAlwaysOnTop(false);
        FormAguarde.getInstancia().setAlwaysOnTop(true);
        
        System.err.println("Status:" + retorno.getProtNFe().getInfProt().getCStat() + " - Motivo:" + retorno.getProtNFe().getInfProt().getXMotivo());        
        throw new NegocioException(retorno.getProtNFe().getInfProt().getXMotivo());
    }

    /**
     * The dialog is shown non-modal so setVisible returns at once and the caller keeps working; it
     * is brought to the front and kept on top.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(false);
        formulario.toFront();
        formulario.setVisible(true);
        formulario.setAlwaysOnTop(true);
    }

    /**
     * substring(3) drops the three-character "NFe" prefix of the infNFe Id and leaves the access
     * key, e.g. "NFe3519…" becomes "3519…"; the token id, CSC and environment URL finish the QR
     * code.
     */
    private String preencheQRCode(TEnviNFe enviNFe, ConfiguracoesNfe config, String idToken, String csc) throws NfeException, NoSuchAlgorithmException {
        return NFCeUtil.getCodeQRCode(
                enviNFe.getNFe().get(0).getInfNFe().getId().substring(3),
                config.getAmbiente().getCodigo(),
                idToken,
                csc,
                WebServiceUtil.getUrl(config, DocumentoEnum.NFCE, ServicosEnum.URL_QRCODE));
    }
}
