/*
 * Builds a column of shortcut buttons, each of which opens a screen or report through
 * FormPrincipal.getInstancia(). The constructor first lets initComponents create all twelve
 * buttons and add them to a 12-row grid. It then attaches a pop-up text to each button through
 * PopMessage.build, applies the company setting for button filling, and removes every button the
 * authenticated user's group may not use. A counter tracks how many buttons remain, so the grid
 * can be rebuilt with exactly that many rows. FormPrincipal.EMPRESA_CONFIGURACAO and
 * FormPrincipal.USUARIO_AUTENTICADO are dereferenced directly, so both must be set before this
 * panel is constructed.
 */
package com.galrinia.formulario.componente.gui;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.relatorio.financeiro.FormRelatorioVendasFechadasAgrupadasPorMesComLucratividade;
import com.galrinia.formulario.util.PopMessage;
import com.galrinia.util.ChamarDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FormPanelAcessoBotoes extends JPanel {
    
    public FormPanelAcessoBotoes() {
        this.initComponents();
        // Starts at 12, the number of buttons initComponents adds. Each removal below decrements
        // it, so it ends as the count of buttons still on the panel.
        int contador = 12;
        // The keys shown in parentheses in these texts are display only; this class registers no
        // key bindings for them.
        PopMessage.build("Cadastro de clientes (F4)", 4, btClientes, true);
        PopMessage.build("Cadastro de produtos (F5)", 4, btProdutos, true);
        PopMessage.build("Ponto de Venda (ESPAÇO)", 4, btPdv, true);
        PopMessage.build("Contas a receber (F3)", 4, btReceber, true);
        PopMessage.build("Imprimir Etiquetas", 4, btEtiquetas, true);
        PopMessage.build("Contas a pagar", 4, btPagar, true);
        PopMessage.build("Pré-Venda (F6)", 4, btPreVenda, true);
        PopMessage.build("Ordem de Serviço", 4, btOrdemServico, true);
        PopMessage.build("Gráfico Venda Por tipo de pagamento", 4, btGraficoVendasTipoPagamento, true);
        PopMessage.build("Gráfico Venda Por vendedores", 4, btGraficoVendasVendedores, true);
        PopMessage.build("Gráfico Venda Lucratividade", 4, btRelatorioVendasLucro, true);
        PopMessage.build("Gráfico Venda Mensal", 4, btRelatorioVendasMensal, true);
        
        // A true value from getMenuAcessoRapidoBotaoClassico turns off content-area filling and
        // false keeps it filled. The setting is applied before the permission check, so it also
        // reaches buttons that are then removed.
        btProdutos.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        // remove detaches the button from this panel only; the field still references it and its
        // listener stays attached.
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtProdutos()) {
                remove(btProdutos);
                contador--;
        }
        // Removal order does not change the result, because the remaining buttons keep the order
        // in which initComponents added them.
        btClientes.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtClientes()) {
            remove(btClientes);
            contador--;
        }
        btPreVenda.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtPrevenda()) {
                remove(btPreVenda);
                contador--;
        }
        btPdv.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtPdv()) {
            remove(btPdv);
            contador--;
        }
        
        btReceber.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtReceber()) {
            remove(btReceber);
            contador--;
        }
        
        btPagar.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtPagar()) {
            remove(btPagar);
            contador--;
        }
         btOrdemServico.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtOrdemDeServico()) {
            remove(btOrdemServico);
            contador--;
        }
        btEtiquetas.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        // The label-printing button is gated by getTelasImprimirEtiquetas rather than by one of
        // the bt-prefixed flags.
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getTelasImprimirEtiquetas()) {
            remove(btEtiquetas);
            contador--;
        }
        
        btGraficoVendasTipoPagamento.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        // getBtGrafico governs both chart buttons. A group without it loses two rows: with every
        // other permission granted, contador ends at 10.
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtGrafico()) {
            remove(btGraficoVendasTipoPagamento);
            contador--;
        }
        
        btGraficoVendasVendedores.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtGrafico()) {
            remove(btGraficoVendasVendedores);
            contador--;
        }
        
        btRelatorioVendasLucro.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        // getBtRelatorios likewise controls both report buttons. A group lacking both getBtGrafico
        // and getBtRelatorios ends with contador at 8.
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtRelatorios()) {
            remove(btRelatorioVendasLucro);
            contador--;
        }
        
        btRelatorioVendasMensal.setContentAreaFilled(!FormPrincipal.EMPRESA_CONFIGURACAO.getMenuAcessoRapidoBotaoClassico());
        if(!FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getBtRelatorios()) {
            remove(btRelatorioVendasMensal);
            contador--;
        }
        
        // GridLayout rejects zero rows together with zero columns. So when every button has been
        // removed, the original 12-row layout is kept on the now empty panel.
        if(contador > 0) {
                // One row per remaining button. This layout has no vertical gap, unlike the
                // 5-pixel gap set in initComponents.
                setLayout(new GridLayout(contador, 0));
        }
        // Reinstalls the panel's look-and-feel delegate after the removals and the layout swap.
        updateUI();
    }
    
    /**
     * Creates the twelve buttons and gives each the same font, left-aligned icon and caption,
     * padding and listener wiring. The constructor's starting count of 12 relies on exactly these
     * twelve being added here.
     */
    private void initComponents() {

        btProdutos = new JButton();
        btClientes = new JButton();
        btPreVenda = new JButton();
        btPdv = new JButton();
        btReceber = new JButton();
        btPagar = new JButton();
        btOrdemServico = new JButton();
        btEtiquetas = new JButton();
        btGraficoVendasTipoPagamento = new JButton();
        btGraficoVendasVendedores = new JButton();
        btRelatorioVendasLucro = new JButton();
        btRelatorioVendasMensal = new JButton();

        setBackground(new Color(255, 255, 255));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // With opaque set to false the panel paints no background, so the white set just above
        // does not show and the container behind stays visible.
        setOpaque(false);
        // Twelve rows, columns derived from the component count, no horizontal gap and 5 pixels
        // between rows. The constructor may replace this layout.
        setLayout(new GridLayout(12, 0, 0, 5));

        // Every button uses the same 18-point font; style 0 is Font.PLAIN.
        btProdutos.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        // The icon path must exist on the classpath. getResource returns null for a missing
        // resource, the ImageIcon constructor then fails, and panel construction is aborted.
        btProdutos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/produto.png"))); // NOI18N
        // Swing renders html captions through its HTML view, which lets longer captions wrap
        // across lines inside the button.
        btProdutos.setText("<html>Produtos</html>");
        // JComponent clamps alignment into the 0 to 1 range, so 3.0 is stored as 1.0, and
        // GridLayout does not read alignment when it places cells.
        btProdutos.setAlignmentX(3.0F);
        btProdutos.setAlignmentY(3.0F);
        // The empty border gives 3 pixels of padding, and border painting is switched off, so no
        // frame is drawn around the button.
        btProdutos.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btProdutos.setBorderPainted(false);
        // Not focusable, so a click does not pull keyboard focus away from the component that had
        // it.
        btProdutos.setFocusable(false);
        // Left alignment keeps the icon and caption at the left edge of each stretched grid cell,
        // so the icons line up in one column.
        btProdutos.setHorizontalAlignment(SwingConstants.LEFT);
        btProdutos.setName(""); // NOI18N
        // The anonymous listener forwards to the matching private handler below; the same pattern
        // repeats for every button.
        btProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btProdutosActionPerformed(evt);
            }
        });
        // The add order fixes the vertical order, so Produtos is the top row unless it is removed.
        add(btProdutos);

        btClientes.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btClientes.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/cliente.png"))); // NOI18N
        btClientes.setText("<html>Clientes</html>");
        btClientes.setAlignmentX(3.0F);
        btClientes.setAlignmentY(3.0F);
        btClientes.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btClientes.setBorderPainted(false);
        btClientes.setFocusable(false);
        btClientes.setHorizontalAlignment(SwingConstants.LEFT);
        btClientes.setName(""); // NOI18N
        btClientes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btClientesActionPerformed(evt);
            }
        });
        add(btClientes);

        btPreVenda.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btPreVenda.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/venda_loja.png"))); // NOI18N
        btPreVenda.setText("<html>Pré-Venda</html>");
        btPreVenda.setAlignmentX(3.0F);
        btPreVenda.setAlignmentY(3.0F);
        btPreVenda.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btPreVenda.setBorderPainted(false);
        btPreVenda.setFocusable(false);
        btPreVenda.setHorizontalAlignment(SwingConstants.LEFT);
        btPreVenda.setName(""); // NOI18N
        btPreVenda.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btPreVendaActionPerformed(evt);
            }
        });
        add(btPreVenda);

        btPdv.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btPdv.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/venda.png"))); // NOI18N
        btPdv.setText("<html>Pdv - Ponto de Venda</html>");
        btPdv.setAlignmentX(3.0F);
        btPdv.setAlignmentY(3.0F);
        btPdv.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btPdv.setBorderPainted(false);
        btPdv.setFocusable(false);
        btPdv.setHorizontalAlignment(SwingConstants.LEFT);
        btPdv.setName(""); // NOI18N
        btPdv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btPdvActionPerformed(evt);
            }
        });
        add(btPdv);

        btReceber.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btReceber.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/receber.png"))); // NOI18N
        btReceber.setText("<html>Contas a Receber</html>");
        btReceber.setAlignmentX(3.0F);
        btReceber.setAlignmentY(3.0F);
        btReceber.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btReceber.setBorderPainted(false);
        btReceber.setFocusable(false);
        btReceber.setHorizontalAlignment(SwingConstants.LEFT);
        btReceber.setName(""); // NOI18N
        btReceber.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btReceberActionPerformed(evt);
            }
        });
        add(btReceber);

        btPagar.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btPagar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/pagar.png"))); // NOI18N
        btPagar.setText("<html>Contas a Pagar</html>");
        btPagar.setAlignmentX(3.0F);
        btPagar.setAlignmentY(3.0F);
        btPagar.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btPagar.setBorderPainted(false);
        btPagar.setFocusable(false);
        btPagar.setHorizontalAlignment(SwingConstants.LEFT);
        btPagar.setName(""); // NOI18N
        btPagar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btPagarActionPerformed(evt);
            }
        });
        add(btPagar);

        btOrdemServico.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btOrdemServico.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/car-repair.png"))); // NOI18N
        btOrdemServico.setText("<html>Ordem de Serviço</html>");
        btOrdemServico.setAlignmentX(3.0F);
        btOrdemServico.setAlignmentY(3.0F);
        btOrdemServico.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btOrdemServico.setBorderPainted(false);
        btOrdemServico.setFocusable(false);
        btOrdemServico.setHorizontalAlignment(SwingConstants.LEFT);
        btOrdemServico.setName(""); // NOI18N
        btOrdemServico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btOrdemServicoActionPerformed(evt);
            }
        });
        add(btOrdemServico);

        btEtiquetas.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btEtiquetas.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/preco.png"))); // NOI18N
        btEtiquetas.setText("<html>Etiquetas</html>");
        btEtiquetas.setAlignmentX(3.0F);
        btEtiquetas.setAlignmentY(3.0F);
        btEtiquetas.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btEtiquetas.setBorderPainted(false);
        btEtiquetas.setFocusable(false);
        btEtiquetas.setHorizontalAlignment(SwingConstants.LEFT);
        btEtiquetas.setName(""); // NOI18N
        btEtiquetas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btEtiquetasActionPerformed(evt);
            }
        });
        add(btEtiquetas);

        btGraficoVendasTipoPagamento.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        // Both chart buttons share this icon and both report buttons share the print icon, so only
        // their captions tell them apart.
        btGraficoVendasTipoPagamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/icone-barra-dashboard.png"))); // NOI18N
        btGraficoVendasTipoPagamento.setText("<html>Vendas Por Tipo de Pagamento</html>");
        btGraficoVendasTipoPagamento.setAlignmentX(3.0F);
        btGraficoVendasTipoPagamento.setAlignmentY(3.0F);
        btGraficoVendasTipoPagamento.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btGraficoVendasTipoPagamento.setBorderPainted(false);
        btGraficoVendasTipoPagamento.setFocusable(false);
        btGraficoVendasTipoPagamento.setHorizontalAlignment(SwingConstants.LEFT);
        btGraficoVendasTipoPagamento.setName(""); // NOI18N
        btGraficoVendasTipoPagamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btGraficoVendasTipoPagamentoActionPerformed(evt);
            }
        });
        add(btGraficoVendasTipoPagamento);

        btGraficoVendasVendedores.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btGraficoVendasVendedores.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/icone-barra-dashboard.png"))); // NOI18N
        btGraficoVendasVendedores.setText("<html>Vendas Por Vendedores</html>");
        btGraficoVendasVendedores.setAlignmentX(3.0F);
        btGraficoVendasVendedores.setAlignmentY(3.0F);
        btGraficoVendasVendedores.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btGraficoVendasVendedores.setBorderPainted(false);
        btGraficoVendasVendedores.setFocusable(false);
        btGraficoVendasVendedores.setHorizontalAlignment(SwingConstants.LEFT);
        btGraficoVendasVendedores.setName(""); // NOI18N
        btGraficoVendasVendedores.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btGraficoVendasVendedoresActionPerformed(evt);
            }
        });
        add(btGraficoVendasVendedores);

        btRelatorioVendasLucro.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btRelatorioVendasLucro.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png"))); // NOI18N
        btRelatorioVendasLucro.setText("<html>Vendas Lucro</html>");
        btRelatorioVendasLucro.setAlignmentX(3.0F);
        btRelatorioVendasLucro.setAlignmentY(3.0F);
        btRelatorioVendasLucro.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btRelatorioVendasLucro.setBorderPainted(false);
        btRelatorioVendasLucro.setFocusable(false);
        btRelatorioVendasLucro.setHorizontalAlignment(SwingConstants.LEFT);
        btRelatorioVendasLucro.setName(""); // NOI18N
        btRelatorioVendasLucro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btRelatorioVendasLucroActionPerformed(evt);
            }
        });
        add(btRelatorioVendasLucro);

        btRelatorioVendasMensal.setFont(new Font("Segoe UI Symbol", 0, 18)); // NOI18N
        btRelatorioVendasMensal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/acessorapido/imprimir.png"))); // NOI18N
        btRelatorioVendasMensal.setText("<html>Vendas Mensal</html>");
        btRelatorioVendasMensal.setAlignmentX(3.0F);
        btRelatorioVendasMensal.setAlignmentY(3.0F);
        btRelatorioVendasMensal.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        btRelatorioVendasMensal.setBorderPainted(false);
        btRelatorioVendasMensal.setFocusable(false);
        btRelatorioVendasMensal.setHorizontalAlignment(SwingConstants.LEFT);
        btRelatorioVendasMensal.setName(""); // NOI18N
        btRelatorioVendasMensal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                FormPanelAcessoBotoes.this.btRelatorioVendasMensalActionPerformed(evt);
            }
        });
        add(btRelatorioVendasMensal);
    }

    /**
     * Each handler ignores the event object and calls one method on the FormPrincipal singleton,
     * which opens the matching screen.
     */
    private void btProdutosActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().chamarCadastroProdutos();
    }

    private void btClientesActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().chamarClientes();
    }

    private void btPreVendaActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirJanelaPreVenda();
    }

    private void btPdvActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirPdv();
    }

    private void btReceberActionPerformed(ActionEvent evt) {
       FormPrincipal.getInstancia().abrirJanelaContasReceber();
    }

    private void btPagarActionPerformed(ActionEvent evt) {
       FormPrincipal.getInstancia().abrirJanelaContasPagar();
    }

    private void btOrdemServicoActionPerformed(ActionEvent evt) {
       FormPrincipal.getInstancia().abrirJanelaPrismaOrdemServico();
    }

    private void btEtiquetasActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().abrirJanelaEtiquetas();
    }

    private void btGraficoVendasTipoPagamentoActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().graficoPorTipoDePagamento();
    }

    private void btGraficoVendasVendedoresActionPerformed(ActionEvent evt) {
        FormPrincipal.getInstancia().graficoVendasPorVendedor();
    }

    private void btRelatorioVendasLucroActionPerformed(ActionEvent evt) {
        // The profit button runs relatorioProdutosVendidosLucro on the main window, while the
        // monthly button below opens a separate dialog.
        FormPrincipal.getInstancia().relatorioProdutosVendidosLucro();
    }

    /**
     * Unlike the other handlers, this one does not go through FormPrincipal. It takes the report
     * dialog's shared instance from that class's own getInstancia and passes it to
     * ChamarDialog.chamar with true.
     */
    private void btRelatorioVendasMensalActionPerformed(ActionEvent evt) {
       JDialog janela = FormRelatorioVendasFechadasAgrupadasPorMesComLucratividade.getInstancia();
       ChamarDialog.chamar(janela, true);
    }
    
    /**
     * Created and added in initComponents. The constructor may later remove some of them from the
     * panel, but these fields keep their references.
     */
    private JButton btClientes;
    private JButton btEtiquetas;
    private JButton btGraficoVendasTipoPagamento;
    private JButton btGraficoVendasVendedores;
    private JButton btOrdemServico;
    private JButton btPagar;
    private JButton btPdv;
    private JButton btPreVenda;
    private JButton btProdutos;
    private JButton btReceber;
    private JButton btRelatorioVendasLucro;
    private JButton btRelatorioVendasMensal;

}
