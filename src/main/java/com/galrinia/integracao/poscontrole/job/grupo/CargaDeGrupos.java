/*
 * Runs a full group synchronization with PosControle on a SwingWorker background thread while a
 * progress form is shown. It first pulls the remote group list and links or creates local
 * categories by name. It then posts each local PDV category on its own, in batches of five, and
 * writes the returned remote ID back to the matching local category. Fixed sleeps separate the
 * steps and the batches, and the form is closed in the finally block whatever the outcome.
 */
package com.galrinia.integracao.poscontrole.job.grupo;

import com.galrinia.enumerador.EstadoCategoria;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.poscontrole.PosControleUtils;
import com.galrinia.integracao.poscontrole.dto.AuthTokenResponse;
import com.galrinia.integracao.poscontrole.dto.ProductGroups;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPost;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsPostResponse;
import com.galrinia.integracao.poscontrole.dto.ProductGroupsResponse;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiExcecao;
import com.galrinia.integracao.poscontrole.excecoes.PosControleApiNaoAutorizadoExcecao;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class CargaDeGrupos extends SwingWorker<Void, Void> {

    @Override
    protected Void doInBackground() {
        FormRotina rotina = FormRotina.getInstancia();
        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();

        try {

            // This list is read before verificarCategorias runs, so categories created there from
            // remote groups are not part of this upload.
            List<ProdutoCategoria> grupos = repository.findAllPDV();
            AuthTokenResponse authTokenResponse = PosControleUtils.retornarToken();
            String token = authTokenResponse.getJwt();

            rotina.setVisible(true);
            rotina.setarFrase("Sincronizando registro");

            verificarCategorias(token, repository);
            // This 17-second pause, like the ones between batches and before closing, spaces out
            // the calls to the remote API. The run grows by 17 seconds for each batch.
            TimeUnit.SECONDS.sleep(17);

            // With 12 groups, the batches cover indexes 0-4, 5-9 and 10-11, the last end being
            // clamped from 15 to 12. With five or fewer groups, a single call is made with no
            // pause afterwards.
            if (grupos.size() > 5) {
                for (int i = 0; i < grupos.size(); i += 5) {
                    rotina.setarFrase("Sincronizando registro");
                    int j = i + 5;
                    if (j > grupos.size()) {
                        j = grupos.size();
                    }

                    List<ProdutoCategoria> gruposEnviar = grupos.subList(i, j);
                    gruposEnviar.forEach(g -> System.out.println("GRUPO ENVIADO : " + g.getDescricao()));
                    cadastrarGrupos(gruposEnviar, token, repository);
                    TimeUnit.SECONDS.sleep(17);
                }
            } else {
                rotina.setarFrase("Sincronizando registro");
                cadastrarGrupos(grupos, token, repository);
            }

            rotina.setarFrase("Sincronizado com sucesso..");
            TimeUnit.SECONDS.sleep(17);
            rotina.fechar();

        } catch (PosControleApiExcecao ex) {

            // A PosControle error whose type is "400" is only printed to stderr, while any other
            // type is recorded through ErroERPUtil.
            if ("400".equals(ex.getErrorResponse().getExceptionType())) {
                System.err.println("Erro : " + ex.getErrorResponse().getMessage());
                return null;
            } else {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
                return null;
            }
        } catch (PosControleApiNaoAutorizadoExcecao | InterruptedException ex) {

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(ex);
            return null;
        } finally {
            rotina.fechar();
        }
        return null;
    }

    /**
     * Each category gets one of two status IDs, one for ATIVA and the other for every other state.
     * A PosControle ID of "0" is sent as empty, and any other value, including null, is sent as it
     * is; the internal code is the local id. Only response entries whose st is "1" are written
     * back, looked up by name. An exception for one category is recorded and the loop moves on to
     * the next.
     */
    private void cadastrarGrupos(List<ProdutoCategoria> grupos, String token, ProdutoCategoriaRepository repository) {
        // Each group goes in its own call, so none is posted twice.
        grupos.forEach(grupo -> {
            try {
                ProductGroupsPost gruposPost = new ProductGroupsPost();
                ProductGroups productGroups = new ProductGroups();
                productGroups.setName(grupo.getDescricao());

                //CERTIFICAR-SE SE ESTA ATIVO
                if (grupo.getEstado().equals(EstadoCategoria.ATIVA)) {
                    productGroups.setStatusID("ABCDEABC-ABCD-ABCD-ABCD-ABCED1758966");
                } else {
                    productGroups.setStatusID("ABCDEABC-ABCD-ABCD-ABCD-ABCED1457822");
                }

                if ("0".equalsIgnoreCase(grupo.getPosControleID())) {
                    productGroups.setProductGroupID("");
                } else {
                    productGroups.setProductGroupID(grupo.getPosControleID());
                }

                productGroups.setInternalCode(String.valueOf(grupo.getId()));
                gruposPost.getProductGroups().add(productGroups);

                ProductGroupsPostResponse response = PosControleUtils.enviarGrupos(token, gruposPost);
                response.getProductGroupsList().forEach(reg -> {
                    if ("1".equalsIgnoreCase(reg.getSt())) {
                        ProdutoCategoria cat = repository.findAllByDescricao(reg.getName());
                        if (cat != null) {
                            cat.setPosControleID(reg.getProductGroupID());
                            repository.salvarProdutoCategoria(cat);
                        }
                    }
                });
                // The one-second pause after each category means a batch of five takes at least
                // five seconds.
                TimeUnit.SECONDS.sleep(1);
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
            }
        });
    }

    /**
     * For each remote group, every local category with the same description receives its remote
     * ID. When none matches, a new active category shown in the PDV is created with that name and
     * ID. An exception stops the rest of the loop and is recorded, but doInBackground still goes
     * on with the upload.
     */
    private void verificarCategorias(String token, ProdutoCategoriaRepository repository) {
        FormRotina rotina = new FormRotina();
        try {
            rotina.setarFrase("Verificando grupos...");
            ProductGroupsResponse response = PosControleUtils.retornarGrupos(token);
            response.getProductGroupsList().forEach(gp -> {

                List<ProdutoCategoria> categoriasFiltrada = repository.findAllByDescricaoList(gp.getName());

                if (!categoriasFiltrada.isEmpty()) {
                    for (ProdutoCategoria cat : categoriasFiltrada) {
                        cat.setPosControleID(gp.getProductGroupID());
                        repository.salvarProdutoCategoria(cat);
                    }

                } else {
                    //Criando Novos Grupos
                    ProdutoCategoria categoria = new ProdutoCategoria();
                    categoria.setExibirNoPdv(true);
                    categoria.setPosControleID(gp.getProductGroupID());
                    categoria.setDescricao(gp.getName());
                    categoria.setEstado(EstadoCategoria.ATIVA);
                    repository.salvarProdutoCategoria(categoria);
                }
            });
            rotina.fechar();
        } catch (Exception e) {
            rotina.fechar();
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }
}
