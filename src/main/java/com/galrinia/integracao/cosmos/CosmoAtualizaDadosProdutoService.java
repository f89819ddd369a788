/*
 * A Quartz job that works through the shared FormPrincipal.PRODUTOS_CONSULTA_COSMO list while the
 * company's counter stays below the configured daily limit. It looks up each not-yet-consulted
 * product with a 13-character code in the Cosmos API through CosmoConsultarProduto. After the pass
 * it saves the company object. When FormPrincipal.COSMO_ERRO_ENCONTRADO is set, the job does
 * nothing. A failure outside the per-product handling marks the last product taken as not found,
 * through CosmoAtualizarProdutoNaoEncontrato.
 */
package com.galrinia.integracao.cosmos;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.ProdutoRepository;

import java.math.BigInteger;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class CosmoAtualizaDadosProdutoService implements Job {

    /**
     * Id of the product currently being handled, read by the catch block in execute. It is reset
     * at the start of each run, so it stays zero when a failure comes before any product is taken.
     */
    private BigInteger id = BigInteger.ZERO;

    @Override
    public void execute(JobExecutionContext context) {
        try {
            if (!FormPrincipal.COSMO_ERRO_ENCONTRADO) {
                id = BigInteger.ZERO;
                if (FormPrincipal.EMPRESA.getQuantidadeConsultaCosmoApi().intValue() < FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiLimiteConsultasDiaria()) {
                    // The stream is lazy, so the limit check in the filter is evaluated again for
                    // each product after the previous lookup has refreshed the counter. Once the
                    // counter reaches the limit, no further products are taken.
                    FormPrincipal.PRODUTOS_CONSULTA_COSMO.stream().filter(p -> !p.getConsultado()
                            && FormPrincipal.EMPRESA.getQuantidadeConsultaCosmoApi().intValue() < FormPrincipal.EMPRESA_CONFIGURACAO.getCosmoApiLimiteConsultasDiaria())
                            .forEach(p -> {
                                id = p.getId();
                                // Marking the product before the lookup keeps it out of later runs
                                // even if the lookup fails.
                                p.setConsultado(true);
                                // Products with no code, or with a code of any length other than
                                // 13 (the length of an EAN-13 barcode), are only marked, never
                                // looked up.
                                if (p.getCodigo() != null && p.getCodigo().length() == 13) {
                                    try {
                                        ProdutoRepository repository = new ProdutoRepository();
                                        CosmoConsultarProduto consultor = new CosmoConsultarProduto(p.getId(), p.getCodigo(), repository);
                                        consultor.consultar();
                                    } catch (Exception e1) {
                                        // Lookup failures are logged and swallowed per product, so
                                        // one failing product does not stop the rest of the pass.
                                        e1.printStackTrace();
                                        System.err.println(this.getClass() + " - Houve um Erro ao atualizar dados de consulta na CosmoAPI da empresa\n" + e1.getMessage());
                                    }
                                }
                            });

                    AtualizaQuantidadeConsultaCosmoAPI atualizaQuantidadeConsultaCosmoAPI = new AtualizaQuantidadeConsultaCosmoAPI();
                    try {
                        atualizaQuantidadeConsultaCosmoAPI.atualizarSemIncrementar();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        System.err.println(this.getClass() + " - Houve um Erro ao atualizar dados de consulta na CosmoAPI da empresa\n" + e2.getMessage());
                    }
                } else {
                    System.out.println("<<<<<< QUANTIDADE CONSULTAS DIARIAS NA API COSMO ATINGIDA, FAVOR AUMENTAR SEU PLANO DE CONSULTAS >>>>");
                }
            }

        } catch (Exception e) {
            if (!FormPrincipal.COSMO_ERRO_ENCONTRADO) {
                CosmoAtualizarProdutoNaoEncontrato atualizador = new CosmoAtualizarProdutoNaoEncontrato(id);
                atualizador.atualizar();
            }
        }
    }

}
