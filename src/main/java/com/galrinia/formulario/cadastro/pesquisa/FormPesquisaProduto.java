/*
 * Shows an undecorated product-search dialog. Pressing Enter in the filter field queries
 * ProdutoRepository by description or code, using the reclassification variant when that flag is
 * set, and loads the results into an ObjectTableModel. A double-click, Enter on the table or the
 * "Selecionar" button passes the selected Produto to the InserirProduto registered through
 * informarTela, then closes the dialog. One instance is kept in a static field by getInstancia.
 * Escape, the close icon, the link button and a successful selection all clear that field and
 * dispose, so the next getInstancia call builds a fresh dialog.
 */
package com.galrinia.formulario.cadastro.pesquisa;

import com.galrinia.formulario.componente.scrolbar.ScrollUIUtil;
import com.galrinia.formulario.componente.table.TableHeader;
import com.galrinia.interfaces.InserirProduto;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.StripedCellRenderer;
import com.galrinia.util.jtable.PegaColunaTabela;
import com.galrinia.util.notification.NotifyManager;
import com.galrinia.util.GuiUtils;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormPesquisaProduto extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(FormPesquisaProduto.class);
    /**
     * Chooses which repository query listar runs; it is set only by informarTela and defaults to
     * false.
     */
    private boolean itemReclassificacao;
    private ProdutoRepository repository;
    /**
     * Receiver of the chosen product; it stays null until informarTela is called, and
     * pegarRegistro calls it directly.
     */
    private InserirProduto tela;
    private final AnnotationResolver resolver = new AnnotationResolver(Produto.class);
    /**
     * Each entry is a "property:Header" pair, giving four columns in the order id, codigo,
     * descricao, precoVenda; the constructor's width settings for indexes 0 to 3 depend on this
     * order.
     */
    private final ObjectTableModel<Produto> tableModel = new ObjectTableModel<>(resolver, "id:Id,codigo:Código,descricao:Descrição,precoVenda:Preço");
    /**
     * Cached instance for getInstancia; fechar and the Escape action set it back to null.
     */
    private static FormPesquisaProduto formPesquisaProduto;
	
	private JDialog janela;
	private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
	private javax.swing.JButton btFechar;
	private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btSim2;
	private javax.swing.JPanel centro;
	private javax.swing.JLabel jLabel101;
	private javax.swing.JLabel jLabel7;
	private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo184;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow panelTabela;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
	private javax.swing.JScrollPane scrollPane;
	private javax.swing.JTable tbRegistros;
	private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
	/**
	 * Static, so each run of initComponents replaces it and it always refers to the most recently
	 * built dialog's filter field.
	 */
	public static javax.swing.JTextField txtPesquisa;
	
	
	public FormPesquisaProduto() {

		// Must run first, because the rest of the constructor configures tbRegistros, scrollPane
		// and txtPesquisa, which are created there.
		initComponents();
		// Fully transparent background (alpha 0) on an undecorated window, so only the painted
		// panels show.
		setBackground(new Color(0, 0, 0, 0));
		repository = new ProdutoRepository();
		
		// Bound with WHEN_IN_FOCUSED_WINDOW so Escape works wherever focus sits inside the dialog;
		// the action does the same steps as fechar.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formPesquisaProduto = null;
                dispose();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
                
        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Replaces the placeholder DefaultTableModel from initComponents; the column model is then
        // rebuilt from this model's four columns, which is why the width calls must come after it.
        tbRegistros.setModel(tableModel);
        
        // With auto-resize off these widths are kept as set: 65 + 120 + 500 + 150 = 835 pixels,
        // and the scroll pane handles any overflow.
        tbRegistros.getColumnModel().getColumn(0).setPreferredWidth(65);
		tbRegistros.getColumnModel().getColumn(1).setPreferredWidth(120);
		tbRegistros.getColumnModel().getColumn(2).setPreferredWidth(500);
		tbRegistros.getColumnModel().getColumn(3).setPreferredWidth(150);
		
	    tbRegistros.setRowHeight(25);
	    StripedCellRenderer renderer = new StripedCellRenderer(16);
        tbRegistros.setDefaultRenderer(Object.class, renderer);
        tbRegistros.getTableHeader().setReorderingAllowed(false);
        // A new TableHeader is built for every header cell; the column whose header is "Tipo", as
        // found by PegaColunaTabela, is left-aligned and every other column keeps TableHeader's
        // own alignment.
        tbRegistros.getTableHeader().setDefaultRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                TableHeader h = new TableHeader(value + "", 18);
                if (column == PegaColunaTabela.pegar(tbRegistros, "Tipo")) {
                    h.setHorizontalAlignment(SwingConstants.LEFT);
                }
                return h;
            }
        });
        
        ScrollUIUtil.aplicarScrollBarUI(scrollPane);

        tbRegistros.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tbRegistros.changeSelection(tbRegistros.getRowCount()-1, 0, false, false);
	    // Deferred with invokeLater so the focus request runs after the pending construction and
	    // show events, leaving typed keys in the filter field.
	    SwingUtilities.invokeLater(txtPesquisa::requestFocus);
	}

    /**
     * Builds the dialog on the first call, or after a close has nulled the field; otherwise it
     * returns the same instance with its current filter text, table rows and registered tela. No
     * synchronisation is used, so calls are expected on one thread.
     */
    public static FormPesquisaProduto getInstancia() {
        if (formPesquisaProduto == null) {
            formPesquisaProduto = new FormPesquisaProduto();
        }
        return formPesquisaProduto;
    }
	
    
    
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo184 = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jLabel101 = new javax.swing.JLabel();
        txtPesquisa = new javax.swing.JTextField();
        panelTabela = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        scrollPane = new javax.swing.JScrollPane();
        tbRegistros = new javax.swing.JTable();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();
        btSim2 = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();

        // Window-manager close requests are ignored, so the static instance is cleared only
        // through the explicit close paths.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Pesquisa de produtos para composicao");
        // Minimum size and the bounds set at the end of this method are both 906x554, and with
        // resizing disabled that is the dialog's fixed size.
        setMinimumSize(new java.awt.Dimension(906, 554));
        setUndecorated(true);
        setResizable(false);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("PESQUISA DE PRODUTOS PARA COMPOSIÇÃO");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new java.awt.BorderLayout());

        panelCodigo184.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo184.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo184.setPreferredSize(new java.awt.Dimension(70, 70));
        panelCodigo184.setLayout(new java.awt.BorderLayout());

        jLabel101.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel101.setForeground(new java.awt.Color(102, 102, 102));
        jLabel101.setText("Descrição do produto (Filtro)");
        panelCodigo184.add(jLabel101, java.awt.BorderLayout.NORTH);

        txtPesquisa.setBackground(new java.awt.Color(255, 255, 204));
        txtPesquisa.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtPesquisa.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtPesquisa.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesquisaKeyPressed(evt);
            }
        });
        panelCodigo184.add(txtPesquisa, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo184, java.awt.BorderLayout.NORTH);

        panelTabela.setBackground(new java.awt.Color(237, 235, 235));
        panelTabela.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelTabela.setForeground(new java.awt.Color(237, 235, 235));
        panelTabela.setLayout(new java.awt.BorderLayout());

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tbRegistros.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tbRegistros.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Empty placeholder model; the constructor swaps it for tableModel.
        tbRegistros.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        tbRegistros.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbRegistrosMouseClicked(evt);
            }
        });
        tbRegistros.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbRegistrosKeyPressed(evt);
            }
        });
        scrollPane.setViewportView(tbRegistros);

        panelTabela.add(scrollPane, java.awt.BorderLayout.CENTER);

        centro.add(panelTabela, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(150, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        btSim2.setBackground(new java.awt.Color(43, 131, 201));
        btSim2.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btSim2.setForeground(new java.awt.Color(255, 255, 255));
        btSim2.setText("Selecionar");
        btSim2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btSim2.setPreferredSize(new java.awt.Dimension(150, 60));
        btSim2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSim2ActionPerformed(evt);
            }
        });
        rodape.add(btSim2);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);
        setBounds(0, 0, 906, 554);
    }

    /**
     * Searching happens only on Enter; typing alone does not filter the table.
     */
    private void txtPesquisaKeyPressed(java.awt.event.KeyEvent evt) {
    	if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    	setarDados();
		}    
    }

    private void tbRegistrosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2) {
        	pegarRegistro();
        }     
    }

    private void tbRegistrosKeyPressed(java.awt.event.KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
        	pegarRegistro();
        }     
    }

    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {

    	fechar();

    }

    private void btSim2ActionPerformed(java.awt.event.ActionEvent evt) {
    	
    	pegarRegistro();

    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }
    
    /**
     * Returns an empty LinkedList when the trimmed filter is blank (after showing a warning) or
     * when the repository throws (the error is logged). For example, the input "  arroz " is sent
     * as "arroz" to whichever query itemReclassificacao selects.
     */
    private List<Produto> listar() {
    	List<Produto> list = new LinkedList<>();
    	try {
			if(!txtPesquisa.getText().trim().isEmpty()) {
                if (itemReclassificacao) {
                    list = repository.findAllByDescricaoOrCodigoAndAcougueReclassificacao(txtPesquisa.getText().trim());
                } else {
                    list = repository.findAllByDescricaoOrCodigo(txtPesquisa.getText().trim());
                }
			} else {
				NotifyManager.aviso(this, "Informe a descrição do produto a ser pesquisado! :) ");
			}
		} catch (Exception e) {
		    log.error("Erro ao listar produtos", e);
		} 
    	
    	return list;
    }

    /**
     * setData replaces all rows. Selection is then cleared and row 0 selected and scrolled into
     * view, so the first result is ready. Focus moves to the table, so the next Enter reaches
     * tbRegistrosKeyPressed instead of searching again.
     */
    private void setarDados(){
    	tableModel.setData(listar());
    	tbRegistros.getSelectionModel().clearSelection();
        GuiUtils.selectAndScroll(tbRegistros, 0);
        tbRegistros.requestFocus();
    }
        
    private void pegarRegistro() {
    	try {
            // getSelectedRow returns -1 when no row is selected. No sorter is installed on this
            // table, so the view index matches the model index that getValue expects.
            int vwSelected = tbRegistros.getSelectedRow();

    		if (vwSelected > -1) {
                Produto produto = tableModel.getValue(vwSelected);
                // tela must have been set through informarTela; the dialog closes only after
                // inserir returns, so an exception thrown there leaves it open.
                tela.inserir(produto);
    			fechar();
    		} else {
    		    MensagemUtil.mensagemGrande("Selecione um registro!");
    		}
    	} catch (NumberFormatException e) {
    	    DialogExcecao.show(e);
    	}
    }
    
    /**
     * Defaults to the normal description-or-code search without the reclassification filter.
     */
    public void informarTela(InserirProduto tela) {
        informarTela(false, tela);
    }

    /**
     * The flag takes effect on the next listar call; rows already in the table are not reloaded.
     */
    public void informarTela(boolean reclassificacao, InserirProduto tela) {
        itemReclassificacao = reclassificacao;
        this.tela = tela;
    }
    
    /**
     * Clearing the static instance before dispose makes the next getInstancia call build a new
     * dialog instead of reusing this disposed one.
     */
    private void fechar() {
        janela = null;
        formPesquisaProduto = null;
        dispose();
    }
	
}
