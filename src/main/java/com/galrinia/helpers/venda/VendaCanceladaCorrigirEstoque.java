/*
 * Reverses or reapplies the stock effects of a sale's items when a sale is cancelled or restored,
 * when a single item is cancelled or its cancellation is undone, and when items are returned. Each
 * public method walks the item list and lets the item recompute its own stock through one of its
 * corrigir methods. It then persists the change according to how the product controls stock:
 * vehicle units, a grid (grade), lots, or a plain stock record. Last, it saves the item and logs a
 * stock movement. The movement helpers read the product's current stock, so they run only after
 * the correction and the saves.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.TipoMovimento;
import com.galrinia.enumerador.TipoProdutoMovimentacao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.estoque.RegistraProdutoMovimentacao;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.ProdutoEstoqueRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoRepository;

import java.util.List;
import java.util.Objects;

public class VendaCanceladaCorrigirEstoque {

    /**
     * Each instance builds its own three repositories: one for plain stock records, one for sale
     * items, one for products.
     */
    private ProdutoEstoqueRepository repository = new ProdutoEstoqueRepository();
    private VendaProdutoRepository vpRepository = new VendaProdutoRepository();
    private ProdutoRepository pRepository = new ProdutoRepository();

    /**
     * Only items not flagged as cancelled are processed; already-cancelled items keep their stock
     * untouched. The product handling matches ajustarEstoque, and only the correction call and the
     * movement text differ.
     */
    public void ajustarEstoquesRestaurar(List<VendaProduto> produtos) {
        produtos.stream().forEach((item) -> {
            if(!item.getCancelado()) {
                item.corrigirEstoqueVendaRestauracao();
                // The vehicle, grade and lot checks are tried in that order, so a product flagged
                // for more than one is handled by the first branch that matches.
                if(item.getProduto().getProdutoVeiculo()) {
                    // Reactivates only the vehicle whose id equals the item's sold-vehicle id.
                    // Objects.equals also matches when both ids are null.
                    item.getProduto().getVeiculos().stream()
                            .filter((v) -> (Objects.equals(v.getId(), item.getIdVeiculoVendido())))
                            .forEach((v) -> {
                        v.setAtivo(true);
                    });
                    // Vehicle stock is recounted after reactivation, so the saved product reflects
                    // the vehicle now being active again.
                    item.getProduto().contabilizarEstoqueVeiculo();
                    pRepository.salvar(item.getProduto());
                } else if(item.getProduto().getEstoqueComGrade()) {
                    if(item.getProduto().getExibirGrupoCombNfe()) {
                        item.getProduto().atualizarEncerranteDevolucao(item.getQuantidade());
                    }
                    // For grid and lot products, stock lives inside the product, so saving the
                    // product is what persists the correction.
                    pRepository.salvar(item.getProduto()); // atualiza a grade
                } else if(item.getProduto().getControlarEstoqueComLote()) {
                    if(item.getProduto().getExibirGrupoCombNfe()) {
                        item.getProduto().atualizarEncerranteDevolucao(item.getQuantidade());
                    }
                    pRepository.salvar(item.getProduto());
                } else {
                    // In the plain case, the product is saved only when its encerrante changed.
                    // The stock itself goes through the separate stock repository.
                    if(item.getProduto().getExibirGrupoCombNfe()) {
                        item.getProduto().atualizarEncerranteDevolucao(item.getQuantidade());
                        pRepository.salvar(item.getProduto());
                    }
                    repository.atualizar(item.estoque());
                }
                vpRepository.salvar(item);
                // Logged last, so the stock it reads already includes the correction made above.
                registrarMovimentoRestauracao(item);
            }
        });
    }

    /**
     * Cancels the stock effect of every item not yet flagged as cancelled, using the same vehicle,
     * grade, lot and plain branches.
     */
    public void ajustarEstoque(List<VendaProduto> produtos) {
        produtos.stream().forEach((item) -> {
            if(!item.getCancelado()) {
                item.corrigirEstoqueVendaCancelada();
                if(item.getProduto().getProdutoVeiculo()) {
                    item.getProduto().getVeiculos().stream()
                            .filter((v) -> (Objects.equals(v.getId(), item.getIdVeiculoVendido())))
                            .forEach((v) -> {
                        v.setAtivo(true);
                    });
                    item.getProduto().contabilizarEstoqueVeiculo();
                    pRepository.salvar(item.getProduto());
                } else if(item.getProduto().getEstoqueComGrade()) {
                    if(item.getProduto().getExibirGrupoCombNfe()) {
                        item.getProduto().atualizarEncerranteDevolucao(item.getQuantidade());
                    }
                    pRepository.salvar(item.getProduto()); // atualiza a grade
                } else if(item.getProduto().getControlarEstoqueComLote()) {
                    if(item.getProduto().getExibirGrupoCombNfe()) {
                        item.getProduto().atualizarEncerranteDevolucao(item.getQuantidade());
                    }
                    pRepository.salvar(item.getProduto());
                } else {
                    if(item.getProduto().getExibirGrupoCombNfe()) {
                        item.getProduto().atualizarEncerranteDevolucao(item.getQuantidade());
                        pRepository.salvar(item.getProduto());
                    }
                    repository.atualizar(item.estoque());
                }
                vpRepository.salvar(item);
                registrarMovimento(item);
            }
        });
    }

    /**
     * Handles only items already flagged as cancelled. Unlike the whole-sale paths, it has no
     * vehicle branch and makes no encerrante update.
     */
    public void ajustarEstoqueItemCancelado(List<VendaProduto> produtos) {
        produtos.stream().forEach((item) -> {
            if(item.getCancelado()) {
                item.corrigirEstoqueVendaCancelada();
                if(item.getProduto().getEstoqueComGrade()) {
                    pRepository.salvar(item.getProduto()); // atualiza a grade
                } else if(item.getProduto().getControlarEstoqueComLote()) {
                    pRepository.salvar(item.getProduto());
                } else {
                    repository.atualizar(item.estoque());
                }
                vpRepository.salvar(item);
                registrarMovimento(item);
            }
        });
    }

    /**
     * Works on cancelled items only. It clears the flag after the correction and before the item
     * is saved, so the stored item is no longer cancelled and a second call on the same list skips
     * it.
     */
    public void ajustarEstoqueDesfazerCancelamento(List<VendaProduto> produtos) {
        produtos.stream().forEach((item) -> {
            if(item.getCancelado()) {
                item.corrigirEstoqueVendaDesfazerCancelada();
                item.setCancelado(false);
                if(item.getProduto().getEstoqueComGrade()) {
                    pRepository.salvar(item.getProduto()); // atualiza a grade
                } else if(item.getProduto().getControlarEstoqueComLote()) {
                    pRepository.salvar(item.getProduto());
                } else {
                    repository.atualizar(item.estoque());
                }
                vpRepository.salvar(item);
                // Logged as an exit (SAIDA), since undoing a cancellation takes the goods out of
                // stock again.
                registrarMovimentoDesfazerCancelamento(item);
            }
        });
    }

    private void registrarMovimentoRestauracao(VendaProduto vendaProduto) {
        // The first stock figure is rebuilt as current stock minus quantity. For example, stock 10
        // after correction with quantity 3 passes 7 and then 10.
        RegistraProdutoMovimentacao.registrar(vendaProduto.getProduto(),
                vendaProduto.getQuantidade(),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidade()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.CANCELAMENTO_VENDA,
                "RESTAURACAO DA VENDA " + vendaProduto.getId() +" - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }

    private void registrarMovimento(VendaProduto vendaProduto) {
        RegistraProdutoMovimentacao.registrar(vendaProduto.getProduto(),
                vendaProduto.getQuantidade(),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidade()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.CANCELAMENTO_VENDA,
                "CANCELAMENTO DA VENDA " + vendaProduto.getId() +" - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }

    private void registrarMovimentoDevolucao(VendaProduto vendaProduto) {
        // Uses quantidadeDevolver rather than the sold quantity. For example, stock 12 with 2
        // returned passes 10 and then 12.
        RegistraProdutoMovimentacao.registrar(vendaProduto.getProduto(),
                vendaProduto.getQuantidadeDevolver(),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().subtract(vendaProduto.getQuantidadeDevolver()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.ENTRADA,
                TipoProdutoMovimentacao.TROCA_DEVOLUCAO_VENDA,
                "TROCA/DEVOLUCAO DA VENDA " + vendaProduto.getId() +" - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }

    private void registrarMovimentoDesfazerCancelamento(VendaProduto vendaProduto) {
        // The first figure is current stock plus quantity. For example, stock 7 with quantity 3
        // passes 10 and then 7.
        RegistraProdutoMovimentacao.registrar(vendaProduto.getProduto(),
                vendaProduto.getQuantidade(),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque().add(vendaProduto.getQuantidade()),
                vendaProduto.getProduto().getProdutoEstoque().getEstoque(),
                TipoMovimento.SAIDA,
                TipoProdutoMovimentacao.DEFAZER_CANCELAMENTO_VENDA,
                "DESFAZER CANCELAMENTO DA VENDA " + vendaProduto.getId() +" - USUARIO " + FormPrincipal.USUARIO_AUTENTICADO);
    }

    /**
     * Processes every item in the list whatever its cancelled flag. The returned quantity drives
     * both the encerrante update and the movement.
     */
    public void ajustarEstoqueDevolucao(List<VendaProduto> produtos) {
        produtos.stream().forEach((item) -> {
            // The vehicle branch below reactivates the sold vehicle, as it does on cancellation.
            item.corrigirEstoqueDevolucao();
            if(item.getProduto().getProdutoVeiculo()) {
                item.getProduto().getVeiculos().stream()
                        .filter((v) -> (Objects.equals(v.getId(), item.getIdVeiculoVendido())))
                        .forEach((v) -> {
                    v.setAtivo(true);
                });
                item.getProduto().contabilizarEstoqueVeiculo();
                pRepository.salvar(item.getProduto());
            } else if(item.getProduto().getEstoqueComGrade()) {
                if(item.getProduto().getExibirGrupoCombNfe()) {
                    item.getProduto().atualizarEncerranteDevolucao(item.getQuantidadeDevolver());
                }
                pRepository.salvar(item.getProduto()); // atualiza a grade
            } else if(item.getProduto().getControlarEstoqueComLote()) {
                if(item.getProduto().getExibirGrupoCombNfe()) {
                    item.getProduto().atualizarEncerranteDevolucao(item.getQuantidadeDevolver());
                }
                pRepository.salvar(item.getProduto());
            } else {
                if(item.getProduto().getExibirGrupoCombNfe()) {
                    item.getProduto().atualizarEncerranteDevolucao(item.getQuantidadeDevolver());
                    pRepository.salvar(item.getProduto());
                }
                repository.atualizar(item.estoque());
            }
            vpRepository.salvar(item);
            registrarMovimentoDevolucao(item);
        });
    }

}
