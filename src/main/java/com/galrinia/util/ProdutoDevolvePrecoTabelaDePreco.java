/*
 * Works out a product's unit price from price tables, reading the current sale state of a form
 * singleton: pdv reads FormVendaTabela and preVenda reads FormPreVenda, with the same logic. No
 * table applies until the form's selected table is set. When the company setting to use the
 * customer's table is on and the sale's customer has a table, that table is searched; otherwise
 * the form's table is. The first matching entry in the product's table list sets the price, and
 * with no match the product's sale price is returned unchanged.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoProdutoTabelaDePreco;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

public class ProdutoDevolvePrecoTabelaDePreco {

    public static BigDecimal pdv(Produto produto) {
        BigDecimal preco = produto.getPrecoVenda();
        // A null selected table means no table pricing, so the base sale price is returned.
        if (Optional.ofNullable(FormVendaTabela.getInstancia().TABELA_DE_PRECO).isPresent()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTabelaDePrecoSelecionarTabelaDoProduto()) {
                if (Optional.ofNullable(FormVendaTabela.getInstancia().vendaOperacao.getCliente()).isPresent()) {
                    if (Optional.ofNullable(FormVendaTabela.getInstancia().vendaOperacao
                            .getCliente().getTabelaDePreco()).isPresent()) {
                        // If the product has no entry for the customer's table, the form's table
                        // is not tried and the base price stays.
                        for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                            if (FormVendaTabela.getInstancia().vendaOperacao.getCliente().getTabelaDePreco().equals(tabela.getTabela())) {
                                // Percentage mode adds a share of the base price, rounded to 2
                                // places HALF_DOWN before the addition: 50.00 at 10 gives 500.00 /
                                // 100 = 5.00, price 55.00; 10.05 at 12.5 gives 1.25625, rounded to
                                // 1.26, price 11.31. A negative percentage lowers the price.
                                if (tabela.getTabela().getModoPorcentagem()) {
                                    preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                                    preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                                } else {
                                    // Fixed mode takes the entry's own price and ignores the base
                                    // price.
                                    preco = tabela.getPreco();
                                }
                                // Stopping here keeps the first matching entry when the product
                                // lists a table more than once.
                                break;
                            }
                        }
                    } else {
                        for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                            if (FormVendaTabela.getInstancia().TABELA_DE_PRECO.equals(tabela.getTabela())) {
                                if (tabela.getTabela().getModoPorcentagem()) {
                                    preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                                    preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                                } else {
                                    preco = tabela.getPreco();
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // The sale has no customer, so the form's selected table is searched.
                    for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                        if (FormVendaTabela.getInstancia().TABELA_DE_PRECO.equals(tabela.getTabela())) {
                            if (tabela.getTabela().getModoPorcentagem()) {
                                preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                                preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                            } else {
                                preco = tabela.getPreco();
                            }
                            break;
                        }
                    }
                }
            } else {
                // With the setting off, the form's table is used even when the customer has a
                // table of its own.
                for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                    if (FormVendaTabela.getInstancia().TABELA_DE_PRECO.equals(tabela.getTabela())) {
                        if (tabela.getTabela().getModoPorcentagem()) {
                            preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                            preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                        } else {
                            preco = tabela.getPreco();
                        }
                        break;
                    }
                }
            }
        }
        return preco;
    }

    public static BigDecimal preVenda(Produto produto) {
        BigDecimal preco = produto.getPrecoVenda();
        // Same decision steps as pdv, reading the pre-sale form's selected table and customer.
        if (Optional.ofNullable(FormPreVenda.getInstancia().TABELA_DE_PRECO).isPresent()) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getTabelaDePrecoSelecionarTabelaDoProduto()) {
                if (Optional.ofNullable(FormPreVenda.getInstancia().vendaOperacao.getCliente()).isPresent()) {
                    if (Optional.ofNullable(FormPreVenda.getInstancia().vendaOperacao
                            .getCliente().getTabelaDePreco()).isPresent()) {
                        for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                            if (FormPreVenda.getInstancia().vendaOperacao.getCliente().getTabelaDePreco().equals(tabela.getTabela())) {
                                if (tabela.getTabela().getModoPorcentagem()) {
                                    preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                                    preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                                } else {
                                    preco = tabela.getPreco();
                                }
                                break;
                            }
                        }
                    } else {
                        for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                            if (FormPreVenda.getInstancia().TABELA_DE_PRECO.equals(tabela.getTabela())) {
                                if (tabela.getTabela().getModoPorcentagem()) {
                                    preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                                    preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                                } else {
                                    preco = tabela.getPreco();
                                }
                                break;
                            }
                        }
                    }
                } else {
                    for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                        if (FormPreVenda.getInstancia().TABELA_DE_PRECO.equals(tabela.getTabela())) {
                            if (tabela.getTabela().getModoPorcentagem()) {
                                preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                                preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                            } else {
                                preco = tabela.getPreco();
                            }
                            break;
                        }
                    }
                }
            } else {
                for (ProdutoProdutoTabelaDePreco tabela : produto.getTabelaPrecos()) {
                    if (FormPreVenda.getInstancia().TABELA_DE_PRECO.equals(tabela.getTabela())) {
                        if (tabela.getTabela().getModoPorcentagem()) {
                            preco = produto.getPrecoVenda().multiply(tabela.getTabela().getValorPorcentagem()).divide(new BigDecimal("100.00"), 2, RoundingMode.HALF_DOWN);
                            preco = preco.add(produto.getPrecoVenda()).setScale(2, RoundingMode.HALF_DOWN);
                        } else {
                            preco = tabela.getPreco();
                        }
                        break;
                    }
                }
            }
        }
        return preco;
    }
}
