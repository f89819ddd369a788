/*
 * Voids one fiscal note's number with the tax authority through the NFe library, then records the
 * outcome on the note. It reloads the note by id to read its header and takes the default
 * certificate configuration and the company CNPJ. It then builds, sends and validates the request,
 * marks the passed-in note INUTILIZADA, and saves it through NotaFiscalController. NfeException is
 * shown in a dialog; any other exception propagates to the caller.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TInutNFe;
import br.com.swconsultoria.nfe.schema_4.inutNFe.TRetInutNFe;
import br.com.swconsultoria.nfe.util.InutilizacaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;

import com.galrinia.controller.NotaFiscalController;
import com.galrinia.enumerador.EStatusNotaFiscal;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.util.DialogExcecao;

import java.time.LocalDateTime;

public class NotaFiscalInutilizar {

    public static void inutilizar(NotaFiscal nfe, String justificativa) throws Exception {
        try {
            NotaFiscalRepository repository = new NotaFiscalRepository();
            // The reloaded copy supplies only series and number; the status changes below go onto
            // the caller's nfe object.
            NotaFiscal nNotaFiscal = repository.peloIdComCabecalhoEItens(nfe.getId());

            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            String cnpj = FormPrincipal.EMPRESA.getCnpj();
            int serie = nNotaFiscal.getCabecalho().getSerie();
            // Start and end are the same number, so exactly one number is voided: a header nNF of
            // 57 sends the range 57 to 57.
            int numeroInicial = (int) nNotaFiscal.getCabecalho().getnNF();
            int numeroFinal = (int) nNotaFiscal.getCabecalho().getnNF();
            LocalDateTime dataCancelamento = LocalDateTime.now();

            //Monta Inutilizacao
            TInutNFe inutNFe = InutilizacaoUtil.montaInutilizacao(DocumentoEnum.NFE, cnpj, serie, numeroInicial,
                    numeroFinal, justificativa, dataCancelamento, config);

            //Envia Inutilizacao
            TRetInutNFe retorno = Nfe.inutilizacao(config, inutNFe, DocumentoEnum.NFE, true);

            //valida retorno em negativo
            RetornoUtil.validaInutilizacao(retorno);

            System.out.println();
            System.out.println("# Status: " + retorno.getInfInut().getCStat() + " - " + retorno.getInfInut().getXMotivo());
            System.out.println("# Protocolo: " + retorno.getInfInut().getNProt());

            //Proc Inutilizacao
            String proc = InutilizacaoUtil.criaProcInutilizacao(config, inutNFe, retorno);

            System.out.println();
            System.out.println("# ProcInutilizacao : " + proc);

            // Reached only if no call above threw; the saved status takes the reply's cStat and
            // motive text.
            nfe.setUltimoRetornoNotaFiscal(retorno.getInfInut().getXMotivo());
            nfe.setCodigoSituacao(retorno.getInfInut().getCStat());
            nfe.setStatusNotaFiscal(EStatusNotaFiscal.INUTILIZADA);

            NotaFiscalController controller = new NotaFiscalController();
            controller.salvar(nfe);

        } catch (NfeException e) {
            // The note is not saved on this path, and after the dialog the caller sees a normal
            // return.
            DialogExcecao.show(e);
            System.out.println("Erro:" + e.getMessage());
        }
    }
}
