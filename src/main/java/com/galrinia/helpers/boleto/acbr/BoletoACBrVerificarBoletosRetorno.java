/*
 * Applies a bank return to stored boletos. Each return title that has a document number is
 * matched, after its leading zeros are removed, to a stored title through the repository, and its
 * occurrence code drives the state change. Codes "02" and "03" accept or reject a pending or
 * refused title, "06" liquidates an accepted one and "09" marks an accepted one as baixado.
 * Liquidation and baixa also set the write-off date and receive the linked receivable. Titles
 * already liquidated are never changed.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoRetornoTitulo;

import com.galrinia.enumerador.EstadoBoleto;
import com.galrinia.helpers.financeiro.conta.receber.ReceberContaReceber;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class BoletoACBrVerificarBoletosRetorno {
    

    /**
     * Counts the leading '0' characters, then deletes them: "000123" gives "123", while "000" and
     * "" both give "". A null argument throws NullPointerException.
     */
    public static String removeZeroEsquerda(String str) {
        int i;
        for (i = 0; i < str.length() && str.charAt(i) == '0'; i++);
        StringBuilder sb = new StringBuilder(str);
        sb.replace(0, i, "");
        return sb.toString();
    }
    
    
    public static void processar(List<BoletoRetornoTitulo> titulos){
        BoletoACBrTituloRepository repository = new BoletoACBrTituloRepository();
        // Titles without a document number are dropped and the rest are grouped by number;
        // groupingBy leaves the order between groups undefined. Lines sharing a number run one
        // after another in list order, each with a fresh repository lookup, so a later line is
        // matched against whatever the lookup returns after an earlier save.
        titulos.stream().filter((t) -> (t.getNumeroDocumento() != null)).collect(Collectors.groupingBy(BoletoRetornoTitulo::getNumeroDocumento)).values().stream().forEach((titulosAgrupados) -> {
            titulosAgrupados.forEach(titulo -> {
                if(titulo.getNumeroDocumento() != null){       
                    // ofNullable turns a missing match into an empty Optional, which the next
                    // method ignores.
                    Optional<BoletoACBrTitulo> tituloDB = Optional.ofNullable(repository.peloNumeroDocumentoAndPendenteOrAceitoOrRecusado(removeZeroEsquerda(titulo.getNumeroDocumento())));
                    processandoTituloInterno(tituloDB, titulo, repository);
                }
            });
         });
}
    
    
    private static void processandoTituloInterno(Optional<BoletoACBrTitulo> tituloDB, BoletoRetornoTitulo titulo, BoletoACBrTituloRepository repository){
        if (tituloDB.isPresent()) {
            BoletoACBrTitulo tituloVerificar = tituloDB.get();
            if(!tituloVerificar.getLiquidado()){
                // This flag is only persisted when one of the branches below calls salvar.
                if (!tituloVerificar.getGeradoRemessa()) {
                    tituloVerificar.setGeradoRemessa(true);
                }

                // Only the first two characters are the code; for example, "06 - Liquidação" gives
                // "06". Shorter text is used whole and falls to the default branch. A null
                // description throws.
                String tipoOcorrencia = titulo.getDescricaoTipoOcorrencia();
                if(tipoOcorrencia.length() > 2)
                tipoOcorrencia = tipoOcorrencia.substring(0,2);
                switch (tipoOcorrencia) {
                    case "02": //Entrada confrmada
                        if(!tituloVerificar.getLiquidado()){
                            if (tituloVerificar.getEstado().equals(EstadoBoleto.PENDENTE) || tituloVerificar.getEstado().equals(EstadoBoleto.RECUSADO)) {
                                tituloVerificar.setEstado(EstadoBoleto.ACEITO);
                                tituloVerificar.setAceitoPeloBanco(true);
                                tituloVerificar.verificarRetorno(titulo);
                                repository.salvar(tituloVerificar);
                            }
                        }
                        return;
                    case "03": //Entrada Rejeitada
                        if(!tituloVerificar.getLiquidado()){
                            if (tituloVerificar.getEstado().equals(EstadoBoleto.PENDENTE) || tituloVerificar.getEstado().equals(EstadoBoleto.RECUSADO)) {
                                tituloVerificar.setEstado(EstadoBoleto.RECUSADO);
                                tituloVerificar.setAceitoPeloBanco(false);
                                tituloVerificar.verificarRetorno(titulo);
                                repository.salvar(tituloVerificar);
                            }
                        }
                        return;
                    case "06"://Liquidação
                         if(!tituloVerificar.getLiquidado()){
                            if (tituloVerificar.getEstado().equals(EstadoBoleto.ACEITO)) {
                                tituloVerificar.setAceitoPeloBanco(true);
                                tituloVerificar.setEstado(EstadoBoleto.LIQUIDADO);
                                tituloVerificar.setLiquidado(true);
                                tituloVerificar.verificarRetorno(titulo);
                                // The credit date must be in day/month/year form to parse.
                                tituloVerificar.setDataBaixa(DataUtil.asLocalDate(DateUtils.parseDate(titulo.getDataCredito(), "dd/MM/yyyy")));
                                if(tituloVerificar.getContaReceber() != null){
                                    ReceberContaReceber.receberDeBoleto(tituloVerificar.getContaReceber(), BigDecimal.ZERO);
                                }
                                repository.salvar(tituloVerificar);
                            }
                        }
                        // After liquidation getLiquidado() is true, so the baixa block after the
                        // switch does nothing for "06".
                        break;
                    case "09"://Baixa
                        // "09" leaves the switch so that the block below handles it.
                        break;
                    default:
                         // Unlisted codes are only printed, and the title is left unsaved.
                         System.out.println("Retorno :  "+titulo.getCodTipoOcorrencia());
                         return;
                }
                // Only an accepted, unliquidated title becomes BAIXADO here. It is also flagged as
                // liquidated, so any later return line for it changes nothing.
                if(!tituloVerificar.getLiquidado()){
                    if (tituloVerificar.getEstado().equals(EstadoBoleto.ACEITO)) {
                        tituloVerificar.setAceitoPeloBanco(true);
                        tituloVerificar.setEstado(EstadoBoleto.BAIXADO);
                        tituloVerificar.setLiquidado(true);
                        tituloVerificar.verificarRetorno(titulo);
                        tituloVerificar.setDataBaixa(DataUtil.asLocalDate(DateUtils.parseDate(titulo.getDataCredito(), "dd/MM/yyyy")));
                        if(tituloVerificar.getContaReceber() != null){
                            ReceberContaReceber.receberDeBoleto(tituloVerificar.getContaReceber(), BigDecimal.ZERO);
                        }
                        repository.salvar(tituloVerificar);
                    }
                }
           }
        }
        
    }
    
    
}
