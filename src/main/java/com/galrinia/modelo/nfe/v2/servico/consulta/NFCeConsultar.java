/*
 * Asks the authority for the current situation of an NFe or NFC-e by its access key and reconciles
 * the local note with the answer. For an authorized status it writes the reply XML and, for a
 * still-pending note, assembles and writes the authorized proc XML before updating the note. For a
 * cancelled status it may write the reply XML and updates the note as cancelled. The note is saved
 * only when its state differs from the one read before the query; any other status just shows its
 * reason. Exceptions are logged, and messages naming known connection errors or DFe hosts get a
 * fixed notice.
 */
package com.galrinia.modelo.nfe.v2.servico.consulta;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.enuns.DocumentoEnum;
import br.com.swconsultoria.nfe.dom.enuns.StatusEnum;
import br.com.swconsultoria.nfe.schema_4.retConsSitNFe.TRetConsSitNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.database.AtualizaNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEvento;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLNfeProc;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class NFCeConsultar {

    public static void consultar( FormRotina rotina , NFe nota ) {
        try {
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            String chave = extractIntegers( nota.getCabecalho().getChave() );

            // Captured before any update so persistir can tell whether AtualizaNFe changed the
            // state.
            EstadoNFe estadoNFe = nota.getEstado();

            // The internal cupom fiscal flag chooses the document type queried, NFCE when set and
            // NFE otherwise.
            TRetConsSitNFe retorno = Nfe.consultaXml( config , chave , nota.getInfoInterna().getCupomFiscal() ? DocumentoEnum.NFCE : DocumentoEnum.NFE );

            if ( retorno != null && retorno.getCStat().equals( StatusEnum.AUTORIZADO.getCodigo() ) || retorno.getCStat().equals( StatusEnum.AUTORIZADO_FORA_PRAZO.getCodigo()) ) {

                String eventoConsulta = XmlNfeUtil.objectToXml( retorno );

                CriarXMLEvento.criar( "RetEvnConsulta" + nota.getCabecalho().getChave() , eventoConsulta);

                // Only a pending note gets its authorized XML assembled here; the original state
                // captured above is not consulted.
                if ( EstadoNFe.PENDENTE.equals( nota.getEstado() ) ) {
                    // unirXMLAutorizado may leave the authorized XML unchanged when the receipt is
                    // older than its day window, and CriarXMLNfeProc then writes whatever XML the
                    // note holds.
                    NFeUnirProtNFe2NFeEnv.unirXMLAutorizado( nota , retorno );
                    CriarXMLNfeProc.criar( nota.getCabecalho().getChave() , nota.getXml().getXmlAutorizado() );
                }

                AtualizaNFe.atualizar( retorno , nota  );
                persistir( nota, estadoNFe );

                rotina.fechar();
                MensagemUtil.mensagemGrande("Nota Autorizada...");
            }
            else if ( retorno != null && retorno.getCStat().equals( StatusEnum.CANCELADO.getCodigo() ) || retorno.getCStat().equals( StatusEnum.CANCELADO_FORA_PRAZO.getCodigo()) ) {

                // The cancellation reply is written to a file only for notes that are pending or
                // already cancelled; the update below runs for every note in this branch.
                if ( EstadoNFe.PENDENTE.equals( nota.getEstado() ) || EstadoNFe.CANCELADA.equals( nota.getEstado() ) ) {
                    String eventoCancelamento = XmlNfeUtil.objectToXml( retorno );
                    CriarXMLEvento.criar( "RetEvnCancelamento" + nota.getCabecalho().getChave(), eventoCancelamento );
                }

                AtualizaNFe.atualizarCancelada( retorno , nota  );
                persistir( nota, estadoNFe );

                rotina.fechar();
                MensagemUtil.mensagemGrande("Nota Cancelada...");
            }
            else {
                // Any other status leaves the note untouched and unsaved and only shows the
                // authority's reason.
                rotina.fechar();
                MensagemUtil.mensagemGrande( retorno.getXMotivo() );
            }

            System.out.println();
            // Printed after whichever branch ran, so every handled reply is logged to the console.
            System.out.println("# Status: " + retorno.getCStat() + " - " + retorno.getXMotivo());

        } catch (Exception e) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar( e );

            // The null check comes first so contains is never called on a null message; any single
            // substring match is enough to show the fixed notice.
            if (        e.getMessage() != null && ( e.getMessage().contains("Transport error: 403 Error: Forbidden") ||
                        e.getMessage().contains("No route to host: connect") ||
                        e.getMessage().contains("Connection reset") ||
                        e.getMessage().contains("timed out") ||
                        e.getMessage().contains("Connection or outbound has closed") ||
                        e.getMessage().contains("Connection has been shutdown") ||
                        e.getMessage().contains("Forbidden") ||
                        e.getMessage().contains("nfce.svrs.rs.gov.br") ||
                        e.getMessage().contains("nfe.svrs.rs.gov.br") ||
                        e.getMessage().contains("nfce-homologacao.svrs.rs.gov.br") ||
                        e.getMessage().contains("nfe-homologacao.svrs.rs.gov.br") ||
                        e.getMessage().contains("hom.nfe.fazenda.gov.br") ||
                        e.getMessage().contains("www1.nfe.fazenda.gov.br") )
            ) {
                rotina.fechar();
                MensagemUtil.mensagemGrande( "Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!" );
            }
            else {
                rotina.fechar();
                // toString is the fallback because some exceptions carry no message.
                MensagemUtil.mensagemGrande( e.getMessage() != null ? e.getMessage() : e.toString() );
            }
        }
    }

    /**
     * Saves only on a state change, e.g. a note read as PENDENTE that AtualizaNFe moved to another
     * state is saved, while one still PENDENTE afterwards is not.
     */
    private static void persistir(NFe nota , EstadoNFe estadoNFe ) {
        if ( ! estadoNFe.equals( nota.getEstado() ) ) {
            NFeRepository repository = new NFeRepository();
            repository.salvar( nota );
        }
    }

    /**
     * Keeps only the digits, e.g. "NFe 35-19" yields "3519".
     */
    private static String extractIntegers( String input ) {
        return Pattern.compile("\\D").splitAsStream(input)
                .filter(s -> !s.isEmpty())
                .collect( Collectors.joining());
    }

}
